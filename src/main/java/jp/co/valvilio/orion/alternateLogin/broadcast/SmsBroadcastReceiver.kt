/*
 * Handles the SMS Retriever broadcast. It ignores other actions, intents without extras and
 * non-success statuses, reads the Status with the API that fits the Android version, and passes
 * the first six-digit run of the message to the listener. With no listener set, the result is
 * dropped.
 */
package jp.co.valvilio.orion.alternateLogin.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast and hands the code found in the message to its listener.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {

    interface OTPReceiveListener {
        fun onOtpAutoFilled(otp: String?)
    }

    private var otpListener: OTPReceiveListener? = null

    fun setOTPListener(listener: OTPReceiveListener?) {
        otpListener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        // API 33 added the typed getParcelable; older versions use the deprecated untyped get with
        // a cast.
        val status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(SmsRetriever.EXTRA_STATUS, Status::class.java)
        } else {
            @Suppress("DEPRECATION") extras.get(SmsRetriever.EXTRA_STATUS) as Status?
        }
        if (status?.statusCode == CommonStatusCodes.SUCCESS) {
            val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
            // With no six-digit run the listener gets null. "Code 1234567" yields 123456, because
            // the first six digits match.
            otpListener?.onOtpAutoFilled(OTP_PATTERN.find(message)?.value)
        }
    }

    companion object {
        /** The code is the first run of six digits in the message. */
        private val OTP_PATTERN = Regex("\\d{6}")
    }
}
