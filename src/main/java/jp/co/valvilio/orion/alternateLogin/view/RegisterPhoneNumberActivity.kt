/*
 * Runs a phone-number registration screen in two steps: sending an SMS one-time code, then
 * verifying the code the user enters. Each button click disables that button and hands off to
 * RegisterPhoneNumberClickListener with an action id. The listener reports back through the public
 * onSendSms and onVerifySms methods with error text, loading flags and ViewState results. Both
 * result handlers branch the same way: error code 7102 shows a logout dialog, 7105 resets the view
 * and shows a one-time alert, and other server errors appear inline. A successful verification
 * saves the token, open id and flags to StartupSharedPreferences, then shows a dialog that cannot
 * be dismissed without pressing its button.
 */
package jp.co.valvilio.orion.alternateLogin.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import dagger.hilt.android.AndroidEntryPoint
import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.alternateLogin.presentation.RegisterPhoneNumberViewModel
import jp.co.valvilio.orion.analytics.RATAnalytics
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.databinding.ActivityRegisterPhoneNumberBinding
import jp.co.valvilio.orion.model.sendSMS.SendSMSEntity
import jp.co.valvilio.orion.model.verifySMS.VerifySMSEntity
import jp.co.valvilio.orion.startup.StartupSharedPreferences
import jp.co.valvilio.orion.utils.AndroidUtils
import unnamed.PhoneVerifyClickListener
import unnamed.RadioCheckListener

/*
 * RegisterPhoneNumberActivity - enter phone number → receive SMS OTP → verify it.
 */
@AndroidEntryPoint
class RegisterPhoneNumberActivity : Hilt_RegisterPhoneNumberActivity() {

    /**
     * Set in onCreate. Every callback below reads binding.baseLayout, so calling one before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityRegisterPhoneNumberBinding
    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes.
     */
    private val registerPhoneNumberViewModel: RegisterPhoneNumberViewModel by viewModels()

    // Sends the SMS OTP; the listener observes input errors, loading state and the send result
    // through RegisterPhoneNumberSmsButtonClicked1 to 3, which call the three methods below.
    private fun smsButtonClicked() {
        // The first click registers the observers on the same LiveData; later clicks reuse them.
        RegisterPhoneNumberClickListener(this, RegisterPhoneNumberClickListener.CLICK_ACTION_SMS)
            .onClick(binding.baseLayout.sendSmsButton)
    }

    /**
     * Shows the message as an inline error on the phone-number input.
     */
    fun onSendSmsError(it: String) {
            showInputError(it, binding.baseLayout)
    }

    /**
     * Only true acts, disabling the inputs while the request runs; false changes nothing here.
     */
    fun onSendSmsLoading(it: Boolean) {
            if (it) setInputsDisabled(binding.baseLayout)
    }

    /**
     * Three branches: success without an error message, success carrying a server error payload,
     * and ERROR status. Any other status, such as loading, matches none of them and does nothing.
     */
    fun onSendSmsState(state: ViewState<SendSMSEntity>) {
            when {
                state.status == ViewState.Status.SUCCESS && (state.data as SendSMSEntity?)?.error?.errorMessage == null -> {
                    // expireTime may be null and is passed to startCountDown unchanged.
                    val expTime = (state.data as SendSMSEntity?)?.expireTime
                    startCountDown(expTime, binding.baseLayout)
                    binding.baseLayout.verifySmsGroup.visibility = View.VISIBLE
                    val otpEditText = binding.baseLayout.verifySmsEditText
                    // Clears any earlier entry, so the field is empty after a resend.
                    otpEditText.clear()
                    otpEditText.inputView?.requestFocus()
                    // The nullable cast means the keyboard request is skipped if the input method
                    // service is unavailable.
                    val imm =
                        this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.showSoftInput(
                        otpEditText.inputView,
                        InputMethodManager.SHOW_IMPLICIT
                    )
                    // get mobile number from state
                    mValidatedPhoneNumber = (state.data as SendSMSEntity?)?.phoneNumber!!
                    // A successful send is tracked with an empty message and true.
                    RATAnalytics.trackSendSms("", true)
                }
                // The server answered but put an error in the payload; the message is tracked with
                // false before the code decides the UI.
                state.status == ViewState.Status.SUCCESS && (state.data as SendSMSEntity?)?.error?.errorMessage != null -> {
                    RATAnalytics.trackSendSms((state.data as SendSMSEntity?)?.error?.errorMessage, false)
                    // Code 7102 hands the server's message to the logout dialog.
                    if ((state.data as SendSMSEntity?)?.error?.errorCode == 7102) {
                        AndroidUtils.showLogoutDialog(
                            this,
                            (state.data as SendSMSEntity?)?.error?.errorMessage
                        )
                    } else if (((state.data as SendSMSEntity?)?.error?.errorCode)?.toString() == "7105") {
                        // For 7105, the inline error state is cleared first, so only the one-time
                        // alert shows the message.
                        clearErrorState(binding.baseLayout)
                        AndroidUtils.showAlertOnce(
                            this,
                            (state.data as SendSMSEntity?)?.error?.errorMessage
                        )
                    } else {
                        (state.data as SendSMSEntity?)?.error!!.errorMessage?.let {
                            // error!! cannot throw here, because the branch condition already
                            // found a non-null errorMessage on it.
                            showInputError(
                                it, binding.baseLayout
                            )
                        }
                    }
                }
                // A failure without a parsed payload. The code OfflineErr picks the no-internet
                // text; any other code shows the server error text.
                state.status == ViewState.Status.ERROR -> {
                    RATAnalytics.trackSendSms(state.errorResponse?.message, false)
                    if (state.errorResponse?.code == "OfflineErr") {
                        showErrorDialog(
                            binding.baseLayout,
                            getString(R.string.error_no_internet),
                            false
                        )
                    } else {
                        showErrorDialog(
                            binding.baseLayout, getString(R.string.error_server),
                            false
                        )
                    }
                }
            }
    }

    // Submits the OTP; the listener observes OTP errors, loading state and the verify result
    // through RegisterPhoneNumberVerifySMSButtonClicked1 to 3.
    private fun verifySMSButtonClicked() {
        // Passes CLICK_ACTION_VERIFY_SMS, which is 3, as the action id.
        RegisterPhoneNumberClickListener(this, CLICK_ACTION_VERIFY_SMS)
            .onClick(binding.baseLayout.verifySmsButton)
    }

    /**
     * Tracks the failure before showing the message under the OTP field.
     */
    fun onVerifySmsError(it: String) {
            RATAnalytics.trackOtpFailure(it)
            showOtpError(it, binding.baseLayout)
    }

    /**
     * While loading, the old OTP error is hidden and both the field and the button are locked;
     * false does nothing here.
     */
    fun onVerifySmsLoading(it: Boolean) {
            if (it) {
                binding.baseLayout.errorOtpGroup.visibility = View.GONE
                binding.baseLayout.verifySmsEditText.isEnabled = false
                binding.baseLayout.verifySmsButton.isEnabled = false
            }
    }

    /**
     * Has the same branch layout as onSendSmsState, but the success path saves the login state
     * instead of starting a countdown.
     */
    fun onVerifySmsState(state: ViewState<VerifySMSEntity>) {
            when {
                state.status == ViewState.Status.SUCCESS && (state.data as VerifySMSEntity?)?.error?.errorMessage == null -> {
                    RATAnalytics.trackPageView(
                        "verify_otp",
                        "otp_verification"
                    )
                    // The raw token string is stored as-is through setToken, and separately as
                    // Base64 under X_APP_KEY; a null token leaves the encoded value null.
                    val token: ByteArray? =
                        (state.data as VerifySMSEntity?)?.token?.toByteArray()
                    // toByteArray uses UTF-8, and Base64.DEFAULT adds a trailing newline. For
                    // example, the token "abc" is stored as "YWJj" followed by a newline.
                    val encodedToken = token?.let { Base64.encodeToString(it, Base64.DEFAULT) }
                    val startupSharedPreferences = StartupSharedPreferences.instance
                    startupSharedPreferences.setToken(
                        this@RegisterPhoneNumberActivity,
                        (state.data as VerifySMSEntity?)?.token
                    )

                    // Save encoded token
                    startupSharedPreferences.editor =
                        StartupSharedPreferences.getPreferences(this@RegisterPhoneNumberActivity)
                            .edit()
                    // On SharedPreferences, putString with a null value removes the key, so a null
                    // token clears X_APP_KEY.
                    startupSharedPreferences.editor.putString(
                        "X_APP_KEY",
                        encodedToken
                    )
                    // apply updates the in-memory preferences at once and writes to disk
                    // asynchronously. That lets the next edit() read these values right away.
                    startupSharedPreferences.editor.apply()

                    //save openId, isUserLoggedIn, VERIFY_SMS_SCREEN_DISPLAYED
                    startupSharedPreferences.editor =
                        StartupSharedPreferences.getPreferences(this).edit()
                    startupSharedPreferences.editor.putString(
                        "USER_OPEN_ID",
                        (state.data as VerifySMSEntity?)?.openId
                    )
                    startupSharedPreferences.editor.apply()
                    // The logged-in flag is set only after the open id is queued.
                    startupSharedPreferences.setUserLoggedIn(this, true)

                    startupSharedPreferences.editor =
                        StartupSharedPreferences.getPreferences(this).edit()
                    startupSharedPreferences.editor.putBoolean(
                        "VERIFY_SMS_SCREEN_DISPLAYED", true
                    )
                    startupSharedPreferences.editor.apply()

                    // The timer is cancelled only when the flag says it is running.
                    if (mCountDownTimerRunning) mCountDownTimer.cancel()

                    val builder = AlertDialog.Builder(this@RegisterPhoneNumberActivity)
                    // Because the dialog is not cancelable, the only way out is Continue, whose
                    // listener receives the whole state and this activity.
                    builder.setCancelable(false)
                    builder.setTitle(getString(R.string.event_gate))
                    builder.setMessage(R.string.otp_verify_success)
                    builder.setPositiveButton(
                        R.string.continue_text,
                        PhoneVerifyClickListener(state, this@RegisterPhoneNumberActivity)
                    )
                    builder.create().show()

                }

                state.status == ViewState.Status.SUCCESS && (state.data as VerifySMSEntity?)?.error?.errorMessage != null -> {
                    RATAnalytics.trackOtpFailure((state.data as VerifySMSEntity?)?.error?.errorMessage)
                    if ((state.data as VerifySMSEntity?)?.error?.errorCode == 7102) {
                        AndroidUtils.showLogoutDialog(
                            this,
                            (state.data as VerifySMSEntity?)?.error?.errorMessage
                        )

                    } else if (((state.data as VerifySMSEntity?)?.error?.errorCode)?.toString() == "7105") {
                        // Here the OTP view is reset, whereas the send path clears the phone-input
                        // error.
                        resetOtpView(binding.baseLayout)
                        AndroidUtils.showAlertOnce(
                            this,
                            (state.data as VerifySMSEntity?)?.error?.errorMessage
                        )
                    } else {
                        (state.data as VerifySMSEntity?)?.error!!.errorMessage?.let {
                            showOtpError(it, binding.baseLayout)
                        }

                    }
                }

                state.status == ViewState.Status.ERROR -> {
                    RATAnalytics.trackOtpFailure(state.errorResponse?.message)
                    if (state.errorResponse?.code == "OfflineErr") {
                        // The one-argument form is used for OfflineErr, while other codes pass the
                        // server error text.
                        showErrorDialog(binding.baseLayout)
                    } else {
                        showErrorDialog(
                            binding.baseLayout,
                            getString(R.string.error_server)
                        )
                    }
                }
            }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The local val shadows the field so onCreate works with a non-null reference. The field
        // is assigned before any listener that reads it is attached.
        val binding = ActivityRegisterPhoneNumberBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        RATAnalytics.trackPageView(
            "phone_register",
            "phone_number_registration"
        )

        // The icon and the text send the same analytics event and open GateActivity. This activity
        // is not finished, so it stays on the back stack.
        binding.homeImageView.setOnClickListener {
            RATAnalytics.trackCustomEvent(
                null, "phone_register", "phone_number_registration", "click_home"
            )
            it.context.startActivity(
                Intent(
                    it.context,
                    GateActivity::class.java
                )
            )
        }
        binding.homeTextView.setOnClickListener {
            RATAnalytics.trackCustomEvent(
                null, "phone_register", "phone_number_registration", "click_home"
            )
            it.context.startActivity(
                Intent(
                    it.context,
                    GateActivity::class.java
                )
            )
        }
        // RadioCheckListener receives this activity and the base layout for checked changes on the
        // toggle group.
        binding.baseLayout.smsCallToggleGroup.setOnCheckedChangeListener(
            RadioCheckListener(
                this@RegisterPhoneNumberActivity, binding.baseLayout
            )
        )
        // Returning early when disabled, then disabling the button, ignores repeat taps while a
        // send is in flight.
        binding.baseLayout.sendSmsButton.setOnClickListener {
            if (!it.isEnabled) return@setOnClickListener
            it.isEnabled = false
            smsButtonClicked()
        }
        // Uses the same guard as the send button, so only one verify request starts per enabled
        // state.
        binding.baseLayout.verifySmsButton.setOnClickListener {
            if (!it.isEnabled) return@setOnClickListener
            it.isEnabled = false
            verifySMSButtonClicked()
        }
        // Called after the views are wired, so code arriving through onOtpAutoFilled has a field
        // to fill.
        initOTPListener(binding.baseLayout)
    }

    /**
     * A null code is ignored; otherwise it goes straight to the OTP field through setAutoOTP.
     */
    override fun onOtpAutoFilled(otp: String?) {
        otp?.let {
            this@RegisterPhoneNumberActivity.binding.baseLayout.verifySmsEditText.setAutoOTP(
                it
            )
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /** Any id other than the listener's three constants runs its verify branch. */
        const val CLICK_ACTION_VERIFY_SMS = 3
    }
}
