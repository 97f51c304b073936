/*
 * Drives the phone-number registration and OTP screens that share the BasePhoneNoRegisterBinding
 * layout. Subclasses pass their binding into these helpers to move the phone field, the SMS and
 * call radio buttons, the send and verify buttons and the error views between enabled, disabled
 * and error states. onCreate creates the view model and an SmsBroadcastReceiver that calls back
 * into this activity as its OTPReceiveListener; the receiver is registered in onResume and
 * unregistered in onPause. startCountDown runs the OTP expiry timer, whose instance and running
 * flag onDestroy also reads, and OtpListener writes the entered code into mOTPText.
 */
package jp.co.valvilio.orion.alternateLogin.view

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.valvilio.tech.mobile.analytics.RatTracker
import java.text.DecimalFormat
import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.alternateLogin.broadcast.SmsBroadcastReceiver
import jp.co.valvilio.orion.alternateLogin.presentation.RegisterPhoneNumberViewModel
import jp.co.valvilio.orion.common.CommonUtils
import jp.co.valvilio.orion.databinding.BasePhoneNoRegisterBinding
import jp.co.valvilio.orion.dialog.ErrorDialogFragment
import jp.co.valvilio.orion.startup.StartupSharedPreferences
import jp.co.valvilio.orion.utils.AndroidUtils
import kotlin.math.roundToInt

abstract class BasePhoneNumberActivity : Hilt_BasePhoneNumberActivity(), SmsBroadcastReceiver.OTPReceiveListener {
    companion object {
        private const val defaultValue = 0
        private const val SMS_RETRIEVER_SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"
        /**
         * Toggles the SMS and call radio buttons together; it lives in the companion, so it holds
         * no activity state and needs the binding passed in.
         */
        fun setButtonsEnabled(enabled: Boolean, baseBinding: BasePhoneNoRegisterBinding) {
            baseBinding.smsRadioButton.isEnabled = enabled
            baseBinding.callRadioButton.isEnabled = enabled
        }
        /**
         * Returns OTP entry to a fresh state: the code field is re-enabled and cleared, the verify
         * button is re-enabled and the OTP error group is hidden. showErrorDialog calls this when
         * its otp flag is true.
         */
        fun resetOtpView(baseBinding: BasePhoneNoRegisterBinding) {
            val otpView = baseBinding.verifySmsEditText
            otpView.apply {
                isEnabled = true
                clear()
            }
            baseBinding.apply {
                verifySmsButton.isEnabled = true
                errorOtpGroup.visibility = View.GONE
            }
        }
    }

    lateinit var mRegisterPhoneNumberViewModel: RegisterPhoneNumberViewModel
    /**
     * Set true on each timer tick and false on finish or destroy; startCountDown checks it to
     * cancel a timer that is still counting before replacing it.
     */
    var mCountDownTimerRunning = false
    lateinit var mValidatedPhoneNumber: String
    /**
     * Assigned only by startCountDown, so onDestroy checks isInitialized before touching it.
     */
    lateinit var mCountDownTimer: CountDownTimer
    var mIsSmsClicked = true
    /**
     * Holds the latest complete code written by OtpListener.onOtpEntered, and stays empty until
     * one is entered.
     */
    var mOTPText: String = ""

    // fields to read otp
    val otpLength = 6
    private lateinit var intentFilter: IntentFilter
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause; onDestroy sets it
     * to null.
     */
    private var smsReceiver: SmsBroadcastReceiver? = null

    /**
     * Final, so subclasses cannot replace it: a RESULT_OK answer for request code 2221 clears the
     * logged-in flag and then logs the user out, and every other result only reaches super.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2221 && resultCode == RESULT_OK) {
            StartupSharedPreferences.getInstance().setUserLoggedIn(this, false)
            AndroidUtils.logoutUser(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRegisterPhoneNumberViewModel =
            ViewModelProvider(this).get(RegisterPhoneNumberViewModel::class.java)

        // initializing broadcast receiver and intent
        intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")

        // The receiver reports back to this activity through OTPReceiveListener, and it must exist
        // before onResume registers it.
        smsReceiver =
            SmsBroadcastReceiver().also { smsBroadcast -> smsBroadcast.setOTPListener(this) }
    }

    final override fun onDestroy() {
        // startCountDown may never have run, and reading an unassigned lateinit would throw, so
        // the timer is cancelled only when it was assigned.
        if (this::mCountDownTimer.isInitialized) {
            mCountDownTimer.cancel()
            mCountDownTimerRunning = false
        }
        super.onDestroy()
        smsReceiver = null
    }

    final override fun onPause() {
        super.onPause()

        // Pairs with the registration in onResume, so the receiver only listens while the screen
        // is in the foreground.
        unregisterReceiver(smsReceiver)
    }

    final override fun onResume() {
        super.onResume()
        // From API 33 the overload with flags is used, and RECEIVER_EXPORTED lets the SMS
        // Retriever broadcast from outside this app arrive; on both paths the permission argument
        // limits senders to holders of SMS_RETRIEVER_SEND_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(smsReceiver, intentFilter, SMS_RETRIEVER_SEND_PERMISSION, null, RECEIVER_EXPORTED)
        } else {
            registerReceiver(smsReceiver, intentFilter, SMS_RETRIEVER_SEND_PERMISSION, null)
        }
    }

    /**
     * Starts the OTP expiry countdown and replaces any running one. timerMinutes = 2 gives 2 * 60
     * * 1000 = 120000 ms, and null falls back to 300 * 1000 = 300000 ms; the Long msInSecond makes
     * the product a Long.
     */
    fun startCountDown(timerMinutes: Int?, baseBinding: BasePhoneNoRegisterBinding) {
        val msInSecond: Long = 1000
        val secondsInMinute = 60
        val timerValue = if (timerMinutes != null) (timerMinutes * secondsInMinute * msInSecond) else (300 * msInSecond)

        // Only one timer should write timerText, so a timer still counting is cancelled before
        // mCountDownTimer is replaced.
        if (mCountDownTimerRunning) {
            mCountDownTimer.cancel()
        }

        mCountDownTimer = object : CountDownTimer(timerValue, msInSecond) {
            override fun onTick(millisUntilFinished: Long) {
                mCountDownTimerRunning = true
                val formattedTen = "00"
                val formatter = DecimalFormat(formattedTen)
                val timeInMinute = secondsInMinute.toLong()
                // Shows the remaining time as mm:ss with two-digit padding: 125400 ms gives 125400
                // / 60000 % 60 = 2 minutes and 125 % 60 = 5 seconds, displayed as 02:05.
                val minutes = millisUntilFinished / (msInSecond * timeInMinute) % timeInMinute
                val seconds = millisUntilFinished / msInSecond % timeInMinute
                baseBinding.timerText.text = "${formatter.format(minutes)}:${formatter.format(seconds)}"
            }

            // On expiry the phone field, send button and radio buttons are unlocked, the timer
            // text shows the expired string, the OTP boxes reset, and an otp_expire event is sent
            // with the page id as both ssc and pgn.
            override fun onFinish() {
                baseBinding.phoneNumberEditText.apply {
                    isEnabled = true
                    background = ContextCompat.getDrawable(this@BasePhoneNumberActivity, R.drawable.background_rounded_square_success)
                }

                mCountDownTimerRunning = false
                baseBinding.sendSmsButton.isEnabled = true
                setButtonsEnabled(true, baseBinding)

                val otpExpireText = getString(R.string.expired)
                baseBinding.timerText.text = otpExpireText

                baseBinding.verifySmsEditText.resetState()
                baseBinding.errorOtpGroup.visibility = View.GONE
                val pageId = "otp_expire"
                val otpExpireMap: HashMap<String, Any> = hashMapOf("ssc" to pageId, "pgn" to pageId)
                RatTracker.createEvent(pageId, otpExpireMap).send()
            }
        }.start()
    }

    /**
     * The inverse of showInputError: hides the phone-number error text and icon, restores the
     * success background, removes the trailing icon, and re-enables the field and every send
     * control.
     */
    fun clearErrorState(baseBinding: BasePhoneNoRegisterBinding) {
        baseBinding.errorTextPhoneNumber.visibility = View.GONE
        baseBinding.sendSmsButton.isEnabled = true
        setButtonsEnabled(true, baseBinding)
        baseBinding.errorImagePhoneNumber.visibility = View.GONE
        val drawable = ContextCompat.getDrawable(this, R.drawable.background_rounded_square_success)
        baseBinding.phoneNumberEditText.apply {
            background = drawable
            isEnabled = true
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Shows a cancelable error dialog, with the no-internet message by default. When the dialog
     * reports back, otp = true resets the OTP entry and otp = false clears the phone-number error
     * state instead.
     */
    fun showErrorDialog(baseBinding: BasePhoneNoRegisterBinding, msg: String = getString(R.string.error_no_internet), otp: Boolean = true) {
        val errorDialog = ErrorDialogFragment.Builder(this)
        errorDialog.setErrorDialogResultHandler { if (otp) resetOtpView(baseBinding) else clearErrorState(baseBinding) }
            .setMessage(msg)
            .isCancelable()
            .build()
            .show(supportFragmentManager, "ErrorDialog")
    }

    /**
     * Marks the phone field as invalid with the error background and a trailing error drawable,
     * and shows the message below it. The field and buttons stay enabled so the number can be
     * corrected and sent again.
     */
    open fun showInputError(errorMessage: String, baseBinding: BasePhoneNoRegisterBinding) {
        val scale = 0.7
        baseBinding.phoneNumberEditText.apply {
            isEnabled = true
            val errorDrawable =
                ResourcesCompat.getDrawable(resources, R.drawable.error_drawable, null)
            val size = (scale.roundToInt())
            errorDrawable?.setBounds(0, 0, size, size)
            setCompoundDrawablesWithIntrinsicBounds(null, null, errorDrawable, null)
            background =
                ContextCompat.getDrawable(
                    this@BasePhoneNumberActivity,
                    R.drawable.background_rounded_square_error
                )
        }

        baseBinding.sendSmsButton.isEnabled = true
        setButtonsEnabled(true, baseBinding)

        baseBinding.errorImagePhoneNumber.visibility = View.VISIBLE

        baseBinding.errorTextPhoneNumber.apply {
            visibility = View.VISIBLE
            text = errorMessage
        }
    }

    /**
     * Sets viewState to -1 on each OTP item view (nothing changes when itemViews is null), keeps
     * the field and the verify button enabled, and shows the message in the OTP error group.
     */
    open fun showOtpError(errorMessage: String, baseBinding: BasePhoneNoRegisterBinding) {
        val otpView = baseBinding.verifySmsEditText
        otpView.isEnabled = true
        otpView.itemViews?.forEach {
            it.viewState = -1
        }
        baseBinding.verifySmsButton.isEnabled = true
        baseBinding.errorOtpGroup.visibility = View.VISIBLE
        baseBinding.errorTextVerifyPhoneNumber.text = errorMessage
    }

    /**
     * Gives the same visual reset as clearErrorState (no error text, icon or error background),
     * but with the phone field, send button and radio buttons disabled; the timer's onFinish is
     * one path that enables them again.
     */
    fun setInputsDisabled(baseBinding: BasePhoneNoRegisterBinding) {
        baseBinding.errorTextPhoneNumber.visibility = View.GONE
        baseBinding.sendSmsButton.isEnabled = false
        setButtonsEnabled(false, baseBinding)
        baseBinding.errorImagePhoneNumber.visibility = View.GONE
        val drawable = ContextCompat.getDrawable(this, R.drawable.background_rounded_square_success)
        baseBinding.phoneNumberEditText.apply {
            isEnabled = false
            background = drawable
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Hands each OTP input event of the shared layout to an OtpListener for this screen.
     */
    fun initOTPListener(baseBinding: BasePhoneNoRegisterBinding) {
        baseBinding.verifySmsEditText.otpListener = OtpListener(this, baseBinding)
    }

    /**
     * Builds a new map on each call that holds only the user-agent header from CommonUtils.
     */
    fun getHeaderParam(): MutableMap<String, String> {
        val map: MutableMap<String, String> = HashMap()
        map["user-agent"] = CommonUtils.getUserAgentInfo()
        return map
    }
}
