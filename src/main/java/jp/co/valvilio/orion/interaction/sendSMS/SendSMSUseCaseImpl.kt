/*
 * Validates a phone number and, on success, stores it with tsCode and verificationType in a map
 * shared by every instance. sendSMS then posts that map with the caller's headers through
 * TicketsRepository. validatePhoneNumber must succeed first, because the request body comes only
 * from the shared map.
 */
package jp.co.valvilio.orion.interaction.sendSMS

import jp.co.valvilio.orion.model.PhoneNumber
import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.sendSMS.SendSMSEntity
import jp.co.valvilio.orion.repository.TicketsRepository

class SendSMSUseCaseImpl(
    private val ticketsRepository: TicketsRepository
): SendSMSUseCase {
    companion object {
        // Filled on successful validation and sent as the request body of sendSMS
        val requestParams = HashMap<String, String>()
    }

    /**
     * Returns the validator's error message when the number is invalid, or an empty string once
     * the three fields are stored.
     */
    override fun validatePhoneNumber(
        tsCode: String,
        phoneNumber: String,
        verificationType: String
    ) = when(val validNumber = PhoneNumber(phoneNumber).validate()) {
        is PhoneNumber.Either.InvalidPhoneNumber ->
            validNumber.value.message!!
        is PhoneNumber.Either.ValidPhoneNumber -> {
            val map = requestParams
            map["phone_number"] = phoneNumber
            map["ts_code"] = tsCode
            map["verification_type"] = verificationType
            ""
        }
    }

    override suspend fun sendSMS(
        param: SendSMSParam
    ) = ticketsRepository.sendSMS(param.headerParam, requestParams)

}
