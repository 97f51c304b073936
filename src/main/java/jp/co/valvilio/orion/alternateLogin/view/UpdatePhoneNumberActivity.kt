/*
 * Lets a user replace the phone number on their account in two steps: request an SMS code for a
 * new number, then submit that code. onCreate reads the current number, an eligibility flag and a
 * date from the launching Intent, and locks the form when the flag is false. Each button hands its
 * work to UpdatePhoneNumberClickListener, which reports back through the public onSendSms* and
 * onVerifySms* callbacks with an error string, a loading flag or a ViewState result. The code
 * entry group is shown only after a send succeeds, and a successful verify restarts the task at
 * DrawerActivity.
 */
package jp.co.valvilio.orion.alternateLogin.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import jp.co.valvilio.orion.DrawerActivity
import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.analytics.RATAnalytics
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.databinding.ActivityUpdatePhoneNumberBinding
import jp.co.valvilio.orion.databinding.BasePhoneNoRegisterBinding
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyPhoneNumberEntity
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyVerifySMSEntity
import jp.co.valvilio.orion.utils.AndroidUtils
import unnamed.RadioCheckListener

@AndroidEntryPoint
class UpdatePhoneNumberActivity : Hilt_UpdatePhoneNumberActivity() {
    /**
     * Assigned first thing in onCreate, before any listener is attached, so every callback below
     * can read it.
     */
    lateinit var binding: ActivityUpdatePhoneNumberBinding
    /**
     * Taken from the "user_phone" extra. When it is null or empty, the existing-number row keeps
     * whatever visibility the layout gives it.
     */
    var userPhoneNumber: String? = null
    /**
     * Both this default and getBooleanExtra's default are false, so a launch without
     * "phone_update_eligible" opens the form locked.
     */
    private var isPhoneUpdateEligible = false
    /**
     * Shown only when the form is locked and this value is non-empty.
     */
    private var phoneUpdateDateTime: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdatePhoneNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        RATAnalytics.trackPageView(
            "phone_update",
            "modify_phone_number"
        )
        userPhoneNumber = intent.getStringExtra("user_phone")
        isPhoneUpdateEligible = intent.getBooleanExtra("phone_update_eligible", false)
        phoneUpdateDateTime = intent.getStringExtra("phone_update_date_time")

        // TextUtils.isEmpty treats null and "" alike, so either one skips the existing-number row.
        if (!TextUtils.isEmpty(userPhoneNumber)) {
            binding.baseLayout.existingPhoneNumberView.visibility = View.VISIBLE
            binding.baseLayout.existingPhoneNumberText.text = String.format(
                getString(R.string.existing_phone_number_text),
                userPhoneNumber
            )
        }

        // Locked form: the send button and the number field are disabled and the warning is shown.
        // The date line is added only when a date was passed.
        if (!isPhoneUpdateEligible) {
            binding.baseLayout.sendSmsButton.isEnabled = false
            binding.baseLayout.phoneNumberEditText.isEnabled = false
            binding.baseLayout.phoneNumberEditText.background = ContextCompat.getDrawable(
                this, R.drawable.background_rounded_square_success
            )
            binding.baseLayout.warningText.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(phoneUpdateDateTime)) {
                binding.baseLayout.warningDateTimeText.visibility = View.VISIBLE
                binding.baseLayout.warningDateTimeText.text = String.format(
                    getString(R.string.phone_number_change_date_time), phoneUpdateDateTime
                )
            }
        } else {
            // Eligible form: each control's enabled state is set explicitly and both warning texts
            // are hidden.
            binding.baseLayout.phoneNumberEditText.isEnabled = true
            binding.baseLayout.phoneNumberEditText.background = ContextCompat.getDrawable(
                this, R.drawable.background_rounded_square_success
            )
            binding.baseLayout.sendSmsButton.isEnabled = true
            binding.baseLayout.warningText.visibility = View.GONE
            binding.baseLayout.warningDateTimeText.visibility = View.GONE
        }

        binding.backButtonImageView.setOnClickListener {
            finish()
        }
        // Toggle changes go to RadioCheckListener, which receives this activity and the shared
        // base layout.
        binding.baseLayout.smsCallToggleGroup.setOnCheckedChangeListener(
            RadioCheckListener(
                this
                , binding.baseLayout
            )
        )

        binding.baseLayout.sendSmsButton.setOnClickListener {
            smsButtonClicked()
        }
        binding.baseLayout.verifySmsButton.setOnClickListener {
            verifySMSButtonClicked()
        }
        initOTPListener(binding.baseLayout)
    }

    /**
     * Keeps the base display and adds an analytics event, so every inline input error routed here
     * is also logged.
     */
    override fun showInputError(errorMessage: String, baseBinding: BasePhoneNoRegisterBinding) {
        super.showInputError(errorMessage, baseBinding)
        trackPhoneUpdateError(errorMessage)
    }

    /**
     * Same pairing for OTP errors: the base display plus an analytics event.
     */
    override fun showOtpError(errorMessage: String, baseBinding: BasePhoneNoRegisterBinding) {
        super.showOtpError(errorMessage, baseBinding)
        trackPhoneUpdateError(errorMessage)
    }

    private fun smsButtonClicked() {
        // The listener's observers (UpdatePhoneNumberSmsButtonClicked1 to 3) are tied to this
        // activity's lifecycle, so they stop delivering once it is destroyed.
        UpdatePhoneNumberClickListener(this, UpdatePhoneNumberClickListener.CLICK_ACTION_SMS)
            .onClick(binding.baseLayout.sendSmsButton)
    }

    /**
     * A plain error string from the send request becomes an inline input error and is therefore
     * tracked.
     */
    fun onSendSmsError(it: String) {
            showInputError(it, binding.baseLayout)
    }

    /**
     * Only true has an effect. False does nothing here, so the inputs stay disabled until other
     * code changes them.
     */
    fun onSendSmsLoading(it: Boolean) {
            if (it) setInputsDisabled(binding.baseLayout)
    }

    /**
     * Branches on status, then on whether the payload carries an error message, so a SUCCESS that
     * contains a body error counts as a failure. Any status other than SUCCESS or ERROR matches no
     * branch and changes nothing.
     */
    fun onSendSmsState(it: ViewState<ModifyPhoneNumberEntity>) {
            when {
                it.status == ViewState.Status.SUCCESS && ((it.data?.error?.errorMessage) == null) -> {
                    // expireTime is passed to startCountDown unchanged, even when it is null.
                    val timerInMinutes = it.data?.expireTime
                    startCountDown(timerInMinutes, binding.baseLayout)
                    binding.baseLayout.verifySmsGroup.visibility = View.VISIBLE
                    binding.baseLayout.verifySmsEditText.apply {
                        clear()
                        // Focuses the cleared code field, then asks the input method manager to
                        // show the keyboard for it.
                        inputView?.requestFocus()
                        val imm =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm?.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT)
                    }
                    // Stores the number returned in the response, not the text in the field.
                    mValidatedPhoneNumber = it.data?.phoneNumber!!
                }

                (it.status == ViewState.Status.SUCCESS && (it.data?.error?.errorMessage) != null) -> {
                    // 7102 asks the user to log in again, 7105 is only shown as an alert
                    if ((it.data as ModifyPhoneNumberEntity).error?.errorCode == 7102) {
                        // Shows the logout dialog with the server message. The event is tracked
                        // here directly because showInputError is not used on this path.
                        AndroidUtils.showLogoutDialog(this, (it.data as ModifyPhoneNumberEntity).error?.errorMessage)
                        (it.data as ModifyPhoneNumberEntity).error?.errorMessage?.let { errMsg ->
                            trackPhoneUpdateError(errMsg)
                        }
                    } else if ((it.data as ModifyPhoneNumberEntity).error?.errorCode?.toString() == "7105") {
                        // Clears the inline error state before the alert. No analytics event is
                        // sent for this code.
                        clearErrorState(binding.baseLayout)
                        AndroidUtils.showAlertOnce(
                            this,
                            (it.data as ModifyPhoneNumberEntity).error?.errorMessage
                        )
                    } else {
                        (it.data as ModifyPhoneNumberEntity).error?.errorMessage?.let { errMsg ->
                            showInputError(
                                errMsg,
                                binding.baseLayout
                            )
                        }
                    }
                }

                // Request-level failure. Its message is tracked first. Code "OfflineErr" picks the
                // no-internet text, and any other code, including null, picks the server-error
                // text. Both calls pass false.
                it.status == ViewState.Status.ERROR -> {
                    it.errorResponse?.message?.let { errMsg ->
                        trackPhoneUpdateError(
                            errMsg
                        )
                    }
                    if (it.errorResponse?.code == "OfflineErr") {
                        binding.baseLayout.let { binding ->
                            showErrorDialog(
                                binding,
                                getString(R.string.error_no_internet),
                                false
                            )
                        }
                    } else
                        binding.baseLayout.let { binding ->
                            showErrorDialog(
                                binding,
                                getString(R.string.error_server),
                                false
                            )
                        }
                }
            }
    }

    private fun verifySMSButtonClicked() {
        // As with sending, the listener attaches the observers before the request is sent, so its
        // loading and result states reach them.
        UpdatePhoneNumberClickListener(this, CLICK_ACTION_VERIFY_SMS)
            .onClick(binding.baseLayout.verifySmsButton)
    }

    /**
     * A plain error string from the verify request becomes an OTP error and is tracked.
     */
    fun onVerifySmsError(it: String) {
            showOtpError(it, binding.baseLayout)
    }

    fun onVerifySmsLoading(it: Boolean) {
            // While loading, hides any earlier OTP error and locks the code field and the verify
            // button.
            if (it) binding.baseLayout.let { binding ->
                binding.errorOtpGroup.visibility = View.GONE
                binding.verifySmsEditText.isEnabled = false
                binding.verifySmsButton.isEnabled = false
            }
    }

    /**
     * Same decision order as onSendSmsState, applied to the verification result.
     */
    fun onVerifySmsState(it: ViewState<ModifyVerifySMSEntity>) {
            when {
                it.status == ViewState.Status.SUCCESS && ((it.data?.error?.errorMessage) == null) -> {
                    // Cancels the timer only while the running flag is set.
                    if (mCountDownTimerRunning) {
                        mCountDownTimer.cancel()
                    }
                    val verifySmsIntent = Intent(this, DrawerActivity::class.java)
                    // NEW_TASK with CLEAR_TASK empties the task's back stack, so DrawerActivity
                    // becomes its root and Back cannot return to this screen.
                    verifySmsIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(verifySmsIntent)
                    finish()
                }
                it.status == ViewState.Status.SUCCESS && ((it.data?.error?.errorMessage) != null) -> {
                    // 7102 asks the user to log in again, 7105 is only shown as an alert
                    if ((it.data as ModifyVerifySMSEntity).error?.errorCode == 7102) {
                        AndroidUtils.showLogoutDialog(this, (it.data as ModifyVerifySMSEntity).error?.errorMessage)
                        (it.data as ModifyVerifySMSEntity).error?.errorMessage?.let { message ->
                            trackPhoneUpdateError(
                                message
                            )
                        }
                    } else if ((it.data as ModifyVerifySMSEntity).error?.errorCode?.toString() == "7105") {
                        // For this code the OTP view is reset, where the send path clears input
                        // errors instead.
                        resetOtpView(binding.baseLayout)
                        AndroidUtils.showAlertOnce(
                            this,
                            (it.data as ModifyVerifySMSEntity).error?.errorMessage
                        )
                    } else {
                        (it.data as ModifyVerifySMSEntity).error!!.errorMessage?.let { message ->
                            showOtpError(
                                message,
                                binding.baseLayout
                            )
                        }
                    }
                }
                it.status == ViewState.Status.ERROR -> {
                    it.errorResponse?.message?.let { message ->
                        trackPhoneUpdateError(
                            message
                        )
                    }
                    // The offline case uses showErrorDialog's one-argument form. Other codes pass
                    // the server-error text, and unlike the send path neither call passes false.
                    if (it.errorResponse?.code == "OfflineErr") {
                        binding.baseLayout.let { binding ->
                            showErrorDialog(binding)
                        }
                    } else
                        binding.baseLayout.let { binding ->
                            showErrorDialog(
                                binding,
                                getString(R.string.error_server)
                            )
                        }
                }
            }
    }

    /**
     * A null code is ignored; otherwise the field's setAutoOTP receives it.
     */
    override fun onOtpAutoFilled(otpCode: String?) {
        otpCode?.let { binding.baseLayout.verifySmsEditText.setAutoOTP(it) }
    }

    companion object {
        /** Any id other than the listener's CANCEL and SMS runs its verify branch. */
        const val CLICK_ACTION_VERIFY_SMS = 2

        /**
         * Private to the companion, yet callable from the instance methods above. The message goes
         * in the first argument and is followed by fixed page and event names.
         */
        private fun trackPhoneUpdateError(errorMsg: String?) {
            RATAnalytics.trackCustomEvent(
                errorMsg,
                "phone_update",
                "modify_phone_number",
                "modify_phone_number_event"
            )
        }
    }
}
