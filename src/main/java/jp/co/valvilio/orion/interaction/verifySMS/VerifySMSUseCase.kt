/*
 * Contract for OTP checks: validateOtp returns a String, and the suspending verifySMS yields a
 * Result wrapping VerifySMSEntity.
 */
package jp.co.valvilio.orion.interaction.verifySMS

import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.verifySMS.VerifySMSEntity

interface VerifySMSUseCase {
    fun validateOtp(
        tsCode: String,
        phoneNumber: String,
        otp: String
    ): String
    suspend fun verifySMS(param: VerifySMSParam): Result<VerifySMSEntity>
}
