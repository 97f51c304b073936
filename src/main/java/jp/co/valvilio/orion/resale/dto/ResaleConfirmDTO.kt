/*
 * Holds what a resale confirmation shows: the performance, the tickets, the price amounts, and the
 * user's name, email and resale percent.
 */
package jp.co.valvilio.orion.resale.dto

import jp.co.valvilio.orion.performance.model.PerformanceResponseModel
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket

/**
 * No parameter has a default, so every one must be passed; only the four user fields reject null.
 */
data class ResaleConfirmDTO(
    var perfResponseModel: PerformanceResponseModel?,
    var ticketList: List<Ticket>?,
    var listSize: Int?,
    var totalTicketPrice: Int?,
    var resaleFee: Int?,
    var handlingCharge: Int?,
    var totalReturnAmount: Int?,
    // User Info
    var firstName: String,
    var lastName: String,
    var email: String,
    var resalePercent: Float
)
