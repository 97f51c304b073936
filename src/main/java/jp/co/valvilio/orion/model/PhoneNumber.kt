/*
 * Wraps a phone number string and checks it with validate, which returns an Either instead of
 * throwing. InvalidPhoneNumber carries either the empty or the length exception, and
 * ValidPhoneNumber carries true.
 */
package jp.co.valvilio.orion.model

import android.text.TextUtils

data class PhoneNumber(val phoneNumber: String) {

    /**
     * These exceptions are returned inside Either, not thrown, and each one passes its default
     * message on to Exception.
     */
    abstract class PhoneNumberException(message: String) : Exception(message) {
        data class PhoneNumberEmptyException(
            val exceptionMessage: String = "\u96fb\u8a71\u756a\u53f7\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044"
        ) : PhoneNumberException(exceptionMessage)

        data class PhoneNumberLengthException(
            val exceptionMessage: String = "SMS\u53d7\u4fe1\u3067\u304d\u308b11\u6841\u306e\u643a\u5e2f\u96fb\u8a71\u756a\u53f7\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044"
        ) : PhoneNumberException(exceptionMessage)
    }

    sealed class Either<out A, out B> {
        class InvalidPhoneNumber<A>(val value: A) : Either<A, Nothing>()
        class ValidPhoneNumber<B>(val value: B) : Either<Nothing, B>()
    }

    fun validate(): Either<PhoneNumberException, Boolean> {
        return when {
            TextUtils.isEmpty(phoneNumber) -> {
                Either.InvalidPhoneNumber(PhoneNumberException.PhoneNumberEmptyException())
            }
            // Only a lower bound is checked, so a 10-character string fails, while any string of
            // 11 or more characters passes, digits or not.
            phoneNumber.length < 11 -> {
                Either.InvalidPhoneNumber(PhoneNumberException.PhoneNumberLengthException())
            }
            else -> Either.ValidPhoneNumber(true)
        }
    }
}
