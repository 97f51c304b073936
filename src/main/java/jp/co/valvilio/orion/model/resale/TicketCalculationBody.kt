/*
 * Groups integer totals for ticket price, refund and handling charges with a float resale charge
 * percentage.
 */
package jp.co.valvilio.orion.model.resale

data class TicketCalculationBody(
    val total_ticket_price: Int,
    val total_refund_amount: Int,
    val config_resale_charges_percent: Float,
    val config_handling_charges: Int
)
