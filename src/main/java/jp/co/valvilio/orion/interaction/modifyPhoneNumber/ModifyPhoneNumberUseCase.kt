/*
 * Declares the phone-number change as a synchronous check that returns a message string, plus a
 * suspending request that returns a Result.
 */
package jp.co.valvilio.orion.interaction.modifyPhoneNumber

import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyPhoneNumberEntity

interface ModifyPhoneNumberUseCase {
    fun validatePhoneNumber(
        xAppKey: String,
        phoneNumber: String,
        verificationType: String,
        param: ModifyPhoneNumberParam
    ): String

    suspend fun modifyPhoneNumber(param: ModifyPhoneNumberParam): Result<ModifyPhoneNumberEntity>
}
