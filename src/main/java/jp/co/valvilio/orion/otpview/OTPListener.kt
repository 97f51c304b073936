/*
 * Both callbacks come from the same text change, the count first and then the full code.
 */
package jp.co.valvilio.orion.otpview

/**
 * Told by OtpTextView how many digits are typed, and the whole code once all boxes are filled.
 */
interface OTPListener {
    fun onOtpEntered(otp: String)

    fun onOtpCountChanged(count: Int)
}
