/*
 * Passes OTP input events to the screen: a full code enables verify and is stored in mOTPText, and
 * any count other than otpLength disables verify.
 */
package jp.co.valvilio.orion.alternateLogin.view

import jp.co.valvilio.orion.databinding.BasePhoneNoRegisterBinding
import jp.co.valvilio.orion.otpview.OTPListener

class OtpListener(private val activity: BasePhoneNumberActivity, val binding: BasePhoneNoRegisterBinding) : OTPListener {
    override fun onOtpEntered(otp: String) {
        binding.verifySmsButton.isEnabled = true
        activity.mOTPText = otp
    }

    override fun onOtpCountChanged(count: Int) {
        if (count != activity.otpLength) binding.verifySmsButton.isEnabled = false
    }
}
