/*
 * Checks an OTP and, if it is valid, stores it as pin_code with the phone number and tsCode in a
 * map shared by every instance. verifySMS sends that map with the caller's headers through
 * TicketsRepository, so validateOtp must succeed first. For an invalid OTP the validator's message
 * is returned; otherwise the result is an empty string.
 */
package jp.co.valvilio.orion.interaction.verifySMS

import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.verifySMS.OTP
import jp.co.valvilio.orion.model.verifySMS.VerifySMSEntity
import jp.co.valvilio.orion.repository.TicketsRepository

class VerifySMSUseCaseImpl(
    private val ticketsRepository: TicketsRepository
): VerifySMSUseCase {
    companion object {
        // Filled on successful validation and sent as the request body of verifySMS
        val requestParams = HashMap<String, String>()
    }

    override fun validateOtp(
        tsCode: String,
        phoneNumber: String,
        otp: String
    ) = when (val validOTP = OTP(otp).validate()) {
        is OTP.Either.InvalidOTP ->
            validOTP.value.message!!
        is OTP.Either.ValidOTP -> {
            val map = requestParams
            map["phone_number"] = phoneNumber
            map["pin_code"] = otp
            map["ts_code"] = tsCode
            ""
        }
    }

    override suspend fun verifySMS(
        param: VerifySMSParam
    ) = ticketsRepository.verifySMS(param.headerParam, requestParams)
}
