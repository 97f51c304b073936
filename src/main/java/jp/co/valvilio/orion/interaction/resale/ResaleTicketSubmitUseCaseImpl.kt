/*
 * Stores resale ticket fields in a map held by the companion object, then submits that map as the
 * request body through the tickets repository. storeTicketParams fills the map and folds the price
 * figures into one JSON string; submitTicket reads the map, so the store call must come first.
 * Because the map lives in the companion, every instance shares it, and each store overwrites the
 * previous values.
 */
package jp.co.valvilio.orion.interaction.resale

import com.google.gson.Gson
import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.resale.ResaleTicketSubmitDto
import jp.co.valvilio.orion.model.resale.TicketCalculationBody
import jp.co.valvilio.orion.repository.TicketsRepository

class ResaleTicketSubmitUseCaseImpl(
    private val ticketsRepository: TicketsRepository,
) : ResaleTicketSubmitUseCase {

    companion object {
        /**
         * Shared body map whose entries stay until overwritten, since nothing here clears them.
         */
        private val ticketRequestParams: HashMap<String, String> = hashMapOf()
    }

    override fun storeTicketParams(
        ticketIds: String,
        performanceCode: String,
        email: String,
        firstName: String,
        lastName: String,
        price: Int,
        refundAmount: Int,
        rate: Float,
        quantity: Int
    ) {
        // Price, refund, rate and the handling charge (passed as quantity) go as one JSON string
        // under a single key.
        val body = TicketCalculationBody(
            total_ticket_price = price,
            total_refund_amount = refundAmount,
            config_handling_charges = quantity,
            config_resale_charges_percent = rate
        )

        val ticketCalString = Gson().toJson(body)

        ticketRequestParams["ticket_ids"] = ticketIds
        ticketRequestParams["performance_code"] = performanceCode
        ticketRequestParams["buyer_email"] = email
        ticketRequestParams["kana_first_name"] = firstName
        ticketRequestParams["kana_last_name"] = lastName
        ticketRequestParams["ticket_calculation"] = ticketCalString
    }

    override suspend fun submitTicket(
        param: ResaleTicketSubmitParam,
    ): Result<ResaleTicketSubmitDto> {
        // Headers come from the param, while the body is the stored map, which is empty if
        // storeTicketParams was never called.
        return ticketsRepository.resaleTicketSubmit(param.headerParam, ticketRequestParams)
    }
}
