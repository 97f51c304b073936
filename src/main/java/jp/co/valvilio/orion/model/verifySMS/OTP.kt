/*
 * Wraps an entered code and checks it locally. The result is either an OTPException that describes
 * the problem or true, and callers branch on the InvalidOTP or ValidOTP subclass.
 */
package jp.co.valvilio.orion.model.verifySMS

import android.text.TextUtils

data class OTP(val otp: String) {
    /**
     * The empty test runs first, so "" yields OTPEmptyException; "12345" yields
     * OTPLengthException; a code of six or more characters yields ValidOTP(true).
     */
    fun validate(): Either<OTPException, Boolean> {
        return when {
            TextUtils.isEmpty(otp) -> {
                Either.InvalidOTP(OTPException.OTPEmptyException())
            }
            // the code must have at least 6 digits
            otp.length < 6 -> {
                Either.InvalidOTP(OTPException.OTPLengthException())
            }
            else -> Either.ValidOTP(true)
        }
    }

    sealed class Either<out A, out B> {
        class InvalidOTP<A>(val value: A) : Either<A, Nothing>()
        class ValidOTP<B>(val value: B) : Either<Nothing, B>()
    }

    /**
     * Each subclass passes its default Japanese message up as the Exception message.
     */
    sealed class OTPException(s: String) : Exception(s) {
        data class OTPEmptyException(
            val exceptionMessage: String = "認証コードを入力してくだい"
        ) : OTPException(exceptionMessage)

        data class OTPLengthException(
            val exceptionMessage: String = "6桁の認証コードを入力してください"
        ) : OTPException(exceptionMessage)
    }

}
