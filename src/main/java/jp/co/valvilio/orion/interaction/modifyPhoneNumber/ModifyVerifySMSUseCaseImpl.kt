/*
 * Confirms a phone-number change with an SMS code. First, validateOtp checks the code; when it is
 * valid, it stores the number and code in a shared body map and sets the key header on the param.
 * Then verifySMS sends those headers and that map to the repository, so validateOtp must run
 * first.
 */
package jp.co.valvilio.orion.interaction.modifyPhoneNumber

import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyVerifySMSEntity
import jp.co.valvilio.orion.model.verifySMS.OTP
import jp.co.valvilio.orion.repository.TicketsRepository

class ModifyVerifySMSUseCaseImpl(
    private val ticketsRepository: TicketsRepository,
) : ModifyVerifySMSUseCase {
    companion object {
        /**
         * Because this map is held at companion level, all instances share it and its entries stay
         * between calls.
         */
        val requestBody = HashMap<String, String>()
        val modifyParams = HashMap<String, String>()
    }

    override fun validateOtp(
        xAppKey: String,
        phoneNumber: String,
        otp: String,
        param: ModifyPhoneNumberParam,
    ): String {
        return when (val result = OTP(otp).validate()) {
            is OTP.Either.InvalidOTP -> {
                result.value.message!!
            }
            is OTP.Either.ValidOTP -> {
                requestBody.put("phone_number", phoneNumber)
                requestBody.put("pin_code", otp)
                param.headerParam.put("x-app-key", xAppKey)
                ""
            }
        }
    }

    override suspend fun verifySMS(param: ModifyPhoneNumberParam): Result<ModifyVerifySMSEntity> {
        val headerParam = param.headerParam
        // This reads the companion map filled by validateOtp, not a map taken from the param.
        val requestBody = requestBody

        return ticketsRepository.modifyVerifySMS(headerParam, requestBody)
    }
}
