/*
 * Changes the user's phone number in two ordered steps. First, validatePhoneNumber checks the
 * number; when it is valid, it stores the number and the verification type in a shared body map
 * and sets the key header on the param. Then modifyPhoneNumber sends those headers and that map to
 * the repository.
 */
package jp.co.valvilio.orion.interaction.modifyPhoneNumber

import jp.co.valvilio.orion.model.PhoneNumber
import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyPhoneNumberEntity
import jp.co.valvilio.orion.repository.TicketsRepository

class ModifyPhoneNumberUseCaseImpl(
    private val ticketsRepository: TicketsRepository,
) : ModifyPhoneNumberUseCase {
    companion object {
        /**
         * Because this map lives in the companion, every instance reads and writes the same map,
         * and its entries persist between calls.
         */
        val requestBody = HashMap<String, String>()
    }

    override suspend fun modifyPhoneNumber(param: ModifyPhoneNumberParam): Result<ModifyPhoneNumberEntity> {
        val headerParam = param.headerParam
        val requestBody = requestBody

        return ticketsRepository.modifyPhoneNumber(headerParam, requestBody)
    }

    override fun validatePhoneNumber(
        xAppKey: String,
        phoneNumber: String,
        verificationType: String,
        param: ModifyPhoneNumberParam
    ): String {
        // An invalid number yields the validator's message and leaves both maps untouched.
        return when (val result = PhoneNumber(phoneNumber).validate()) {
            is jp.co.valvilio.orion.model.PhoneNumber.Either.InvalidPhoneNumber -> {
                result.value.message!!
            }
            is jp.co.valvilio.orion.model.PhoneNumber.Either.ValidPhoneNumber -> {
                requestBody.put("phone_number", phoneNumber)
                param.headerParam.put("x-app-key", xAppKey)
                requestBody.put("verification_type", verificationType)
                ""
            }
        }
    }
}
