/*
 * Declares SMS-code confirmation for a phone change as a synchronous code check that returns a
 * message string, plus a suspending verification that returns a Result.
 */
package jp.co.valvilio.orion.interaction.modifyPhoneNumber

import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyVerifySMSEntity

interface ModifyVerifySMSUseCase {
    fun validateOtp(
        xAppKey: String,
        phoneNumber: String,
        otp: String,
        param: ModifyPhoneNumberParam,
    ): String

    suspend fun verifySMS(param: ModifyPhoneNumberParam): Result<ModifyVerifySMSEntity>
}
