/*
 * Handles taps on the change-phone-number screen, with one listener per button selected by
 * buttonId. Cancel just finishes the screen. The SMS action rejects a number already contained in
 * the user's current number, then starts the SmsRetriever client and asks the view model to send a
 * code for the change. The verify action submits the activity's OTP and validated number. Both
 * requests use an app key read from StartupSharedPreferences with line breaks turned into spaces,
 * and each attaches its three result observers once to the activity's lifecycle.
 */
package jp.co.valvilio.orion.alternateLogin.view

import android.text.TextUtils
import android.view.View
import com.google.android.gms.auth.api.phone.SmsRetriever
import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.interaction.modifyPhoneNumber.ModifyPhoneNumberParam
import jp.co.valvilio.orion.startup.StartupSharedPreferences
import jp.co.valvilio.orion.utils.AndroidUtils

/**
 * Any buttonId other than 0 or 1 is treated as the verify action.
 */
class UpdatePhoneNumberClickListener(
    val activity: UpdatePhoneNumberActivity,
    val buttonId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (buttonId) {
            // Cancel finishes without touching the view model, so no request or observer is set
            // up.
            CLICK_ACTION_CANCEL -> activity.finish()

            CLICK_ACTION_SMS -> if (AndroidUtils.isNetworkAvailable(activity)) {
                activity.binding.baseLayout.verifySmsEditText.clear()
                activity.binding.baseLayout.errorOtpGroup.visibility = View.GONE
                val newPhoneNumber =
                    activity.binding.baseLayout.phoneNumberEditText.text.toString()
                // userPhoneNumber must be non-null here, or the !! throws. The check is a
                // substring test: with a stored +819012345678, typing 9012345678 is rejected. An
                // empty field is always rejected, since every string contains the empty string.
                if (activity.userPhoneNumber!!.contains(newPhoneNumber)) {
                    activity.showInputError(
                        activity.getString(
                            R.string.same_phone_number_error
                        ),
                        activity.binding.baseLayout
                    )
                    // Returning here skips the retriever, the request and the observer setup, and
                    // leaves the user on the input screen.
                    return
                }
                // Registration uses getTsCode, but this flow reads the key through getXAppKey on
                // the shared instance.
                var xAppKey = StartupSharedPreferences.getInstance().getXAppKey(activity)
                if (!TextUtils.isEmpty(xAppKey)) {
                    // flatten line breaks in the stored key
                    xAppKey = xAppKey.replace("\n", " ")
                }
                val client = SmsRetriever.getClient(activity)
                // The retriever is started only after the same-number check passes.
                client.startSmsRetriever()
                val requestParam = ModifyPhoneNumberParam(
                    activity.getHeaderParam(),
                    HashMap()
                )
                // The field is named mRegisterPhoneNumberViewModel, but this listener calls only
                // its update-specific methods and LiveData fields.
                activity.mRegisterPhoneNumberViewModel.updateSendSms(
                    xAppKey,
                    newPhoneNumber,
                    requestParam,
                    activity.mIsSmsClicked
                )
                // As in the register flow, observers are added only when none is attached yet, so
                // repeated taps do not stack observers bound to the activity's lifecycle.
                if (!activity.mRegisterPhoneNumberViewModel.updatePhoneNumberSendSMSErrorState.hasObservers()) {
                    activity.mRegisterPhoneNumberViewModel.updatePhoneNumberSendSMSErrorState.observe(
                        activity, UpdatePhoneNumberSmsButtonClicked1(activity)
                    )
                }
                if (!activity.mRegisterPhoneNumberViewModel.updatePhoneNumberSendSMSValidNumberState.hasObservers()) {
                    activity.mRegisterPhoneNumberViewModel.updatePhoneNumberSendSMSValidNumberState.observe(
                        activity, UpdatePhoneNumberSmsButtonClicked2(activity)
                    )
                }
                if (!activity.mRegisterPhoneNumberViewModel.modifyPhoneNumberSendSMSViewState.hasObservers()) {
                    activity.mRegisterPhoneNumberViewModel.modifyPhoneNumberSendSMSViewState.observe(
                        activity, UpdatePhoneNumberSmsButtonClicked3(activity)
                    )
                }
            } else {
                activity.showErrorDialog(
                    activity.binding.baseLayout, activity.getString(R.string.error_no_internet), false
                )
            }

            else //VERIFY_SMS
            -> if (AndroidUtils.isNetworkAvailable(activity)) {
                AndroidUtils.hideKeyboard(activity)
                // As in registration, verification sends the activity's stored OTP and
                // mValidatedPhoneNumber rather than re-reading the input field, and no same-number
                // check is made on this path.
                val motp = activity.mOTPText
                var xAppKey = StartupSharedPreferences.getInstance().getXAppKey(activity)
                if (!TextUtils.isEmpty(xAppKey)) {
                    // Uses the same newline-to-space handling as the send path, so both requests
                    // carry an identically formatted key.
                    xAppKey = xAppKey.replace("\n", " ")
                }
                // Verify reuses ModifyPhoneNumberParam with headers and an empty map, and unlike
                // the send path it starts no SmsRetriever.
                val requestParam = ModifyPhoneNumberParam(
                    activity.getHeaderParam(),
                    HashMap()
                )

                activity.mRegisterPhoneNumberViewModel.updateVerifySms(
                    xAppKey,
                    activity.mValidatedPhoneNumber,
                    motp,
                    requestParam
                )
                // Verify results go to a separate set of three observers, each attached once.
                if (!activity.mRegisterPhoneNumberViewModel.updatedVerifySMSErrorState.hasObservers()) {
                    activity.mRegisterPhoneNumberViewModel.updatedVerifySMSErrorState.observe(
                        activity, UpdatePhoneNumberVerifySMSButtonClicked1(activity)
                    )
                }
                if (!activity.mRegisterPhoneNumberViewModel.updatedVerifySMSValidNumberState.hasObservers()) {
                    activity.mRegisterPhoneNumberViewModel.updatedVerifySMSValidNumberState.observe(
                        activity, UpdatePhoneNumberVerifySMSButtonClicked2(activity)
                    )
                }
                if (!activity.mRegisterPhoneNumberViewModel.modifyPhoneNumberVerifySMSViewState.hasObservers()) {
                    activity.mRegisterPhoneNumberViewModel.modifyPhoneNumberVerifySMSViewState.observe(
                        activity, UpdatePhoneNumberVerifySMSButtonClicked3(activity)
                    )
                }
            } else {
                // Offline verify uses the single-argument dialog overload, without the explicit
                // no-internet text shown on the send path.
                activity.showErrorDialog(activity.binding.baseLayout)
            }
        }
    }

    /**
     * Only cancel and SMS have constants. Verify is any other buttonId, such as 2.
     */
    companion object {
        const val CLICK_ACTION_CANCEL = 0
        const val CLICK_ACTION_SMS = 1
    }
}
