/*
 * Request headers and body fields for a resale ticket submission.
 */
package jp.co.valvilio.orion.interaction.resale

data class ResaleTicketSubmitParam(
    val headerParam: Map<String, String>,
    val activeTicketRequestBody: Map<String, String>,
)
