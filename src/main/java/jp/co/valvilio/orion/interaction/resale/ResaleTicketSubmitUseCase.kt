/*
 * Contract for storing resale ticket fields, then submitting them along with request headers to
 * get a result.
 */
package jp.co.valvilio.orion.interaction.resale

import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.resale.ResaleTicketSubmitDto

interface ResaleTicketSubmitUseCase {
    suspend fun submitTicket(
        param: ResaleTicketSubmitParam,
    ): Result<ResaleTicketSubmitDto>

    /**
     * Records the fields that a later submitTicket call sends as the request body.
     */
    fun storeTicketParams(
        ticketIds: String,
        performanceCode: String,
        email: String,
        firstName: String,
        lastName: String,
        price: Int,
        refundAmount: Int,
        rate: Float,
        quantity: Int
    )
}
