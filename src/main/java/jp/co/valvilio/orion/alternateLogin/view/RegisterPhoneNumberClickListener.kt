/*
 * Handles taps on the phone-number registration screen, with one listener instance per button
 * chosen by buttonId. Skip and OK both open HomeNavigationActivity and finish the current screen.
 * The SMS action checks connectivity, resets the OTP input, starts the SmsRetriever client and
 * asks the activity's view model to send a code to the typed number. The verify action submits the
 * activity's stored OTP and validated number. After each request the listener attaches the three
 * matching LiveData observers once, bound to the activity's lifecycle, and those observers carry
 * the result back to the screen.
 */
package jp.co.valvilio.orion.alternateLogin.view

import android.content.Intent
import android.view.View
import com.google.android.gms.auth.api.phone.SmsRetriever
import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.home.view.HomeNavigationActivity
import jp.co.valvilio.orion.interaction.sendSMS.SendSMSParam
import jp.co.valvilio.orion.interaction.verifySMS.VerifySMSParam
import jp.co.valvilio.orion.startup.StartupSharedPreferences
import jp.co.valvilio.orion.utils.AndroidUtils

/**
 * Holds the screen it acts on and the action code it was built with. Any buttonId other than the
 * three companion constants falls through to the verify branch.
 */
class RegisterPhoneNumberClickListener(
    val activity: RegisterPhoneNumberActivity,
    val buttonId: Int
) : View.OnClickListener {
    /**
     * Dispatches only on buttonId, so the tapped view itself is never read.
     */
    override fun onClick(view: View) {
        when (buttonId) {
            CLICK_ACTION_SKIP_REGISTRATION -> {
                activity.startActivity(
                    Intent(
                        activity,
                        HomeNavigationActivity::class.java
                    )
                )
                // Finishing removes the registration screen from the back stack, so Back from home
                // does not return to it.
                activity.finish()
            }

            CLICK_ACTION_OK -> {
                activity.startActivity(
                    Intent(
                        activity,
                        HomeNavigationActivity::class.java
                    )
                )
                activity.finish()
            }

            CLICK_ACTION_SMS -> {
                // Without a connection nothing is sent and no observers are attached, and the else
                // branch shows the no-internet dialog instead.
                if (AndroidUtils.isNetworkAvailable(activity)) {
                    // Clears any code typed for an earlier send and hides the OTP error group, so
                    // a resend starts from an empty code field.
                    activity.binding.baseLayout.verifySmsEditText.clear()
                    activity.binding.baseLayout.errorOtpGroup.visibility = View.GONE
                    val phoneNumber =
                        activity.binding.baseLayout.phoneNumberEditText.text.toString()
                    // The register flow passes the value from getTsCode as the app key, while the
                    // update screen reads getXAppKey on the shared instance.
                    val xAppKey = StartupSharedPreferences.getTsCode(activity)
                    val headers = activity.getHeaderParam()
                    // The request carries only the activity's headers with an empty body map, and
                    // the phone number travels as its own argument to sendSms.
                    val requestParam =
                        SendSMSParam(headers, emptyMap())
                    val client = SmsRetriever.getClient(activity)
                    // The retriever is started before the send request is issued, so a message
                    // arriving right after the request can be picked up.
                    client.startSmsRetriever()
                    // Observers are attached after this call. A LiveData value set in the meantime
                    // is still delivered once an observer attaches while the activity is active.
                    activity.mRegisterPhoneNumberViewModel.sendSms(
                        xAppKey,
                        phoneNumber,
                        requestParam,
                        activity.mIsSmsClicked
                    )
                    // Observers are added only when none is attached yet; later clicks reuse the
                    // observers already on the same LiveData with the activity as owner, so
                    // repeated taps do not stack observers.
                    if (!activity.mRegisterPhoneNumberViewModel.sendSMSErrorState.hasObservers()) {
                        activity.mRegisterPhoneNumberViewModel
                            .sendSMSErrorState.observe(
                                activity,
                                RegisterPhoneNumberSmsButtonClicked1(
                                    activity
                                )
                            )
                    }
                    if (!activity.mRegisterPhoneNumberViewModel.sendSMSValidNumberState.hasObservers()) {
                        activity.mRegisterPhoneNumberViewModel
                            .sendSMSValidNumberState.observe(
                                activity,
                                RegisterPhoneNumberSmsButtonClicked2(
                                    activity
                                )
                            )
                    }
                    if (!activity.mRegisterPhoneNumberViewModel.sendSMSViewState.hasObservers()) {
                        activity.mRegisterPhoneNumberViewModel
                            .sendSMSViewState.observe(
                                activity,
                                RegisterPhoneNumberSmsButtonClicked3(
                                    activity
                                )
                            )
                    }
                } else {
                    // This path passes the explicit no-internet text and false, while the verify
                    // path below uses the single-argument overload.
                    activity.showErrorDialog(
                        activity.binding.baseLayout,
                        activity.getString(R.string.error_no_internet),
                        false
                    )
                }
            }

            else //VERIFY_SMS
            -> {
                // Reached for every buttonId other than 0, 1 and 2.
                if (AndroidUtils.isNetworkAvailable(activity)) {
                    AndroidUtils.hideKeyboard(activity)
                    // Verification uses the OTP and the number stored on the activity rather than
                    // re-reading the edit text, so the number checked is the recorded one, not
                    // whatever is typed now.
                    val motp = activity.mOTPText
                    val xAppKey = StartupSharedPreferences.getTsCode(activity)
                    val headers = activity.getHeaderParam()
                    val requestParam =
                        VerifySMSParam(headers, emptyMap())
                    activity.mRegisterPhoneNumberViewModel.verifySms(
                        xAppKey,
                        activity.mValidatedPhoneNumber,
                        motp,
                        requestParam
                    )
                    // Follows the same attach-once rule as the send path, with a separate trio of
                    // verify observers.
                    if (!activity.mRegisterPhoneNumberViewModel.verifySMSErrorState.hasObservers()) {
                        activity.mRegisterPhoneNumberViewModel
                            .verifySMSErrorState.observe(
                                activity,
                                RegisterPhoneNumberVerifySMSButtonClicked1(
                                    activity
                                )
                            )
                    }
                    if (!activity.mRegisterPhoneNumberViewModel.verifySMSValidNumberState.hasObservers()) {
                        activity.mRegisterPhoneNumberViewModel
                            .verifySMSValidNumberState.observe(
                                activity,
                                RegisterPhoneNumberVerifySMSButtonClicked2(
                                    activity
                                )
                            )
                    }
                    if (!activity.mRegisterPhoneNumberViewModel.verifySMSViewState.hasObservers()) {
                        activity.mRegisterPhoneNumberViewModel
                            .verifySMSViewState.observe(
                                activity,
                                RegisterPhoneNumberVerifySMSButtonClicked3(
                                    activity
                                )
                            )
                    }
                } else {
                    activity.showErrorDialog(activity.binding.baseLayout)
                }
            }
        }
    }

    /**
     * These are the action codes for buttonId. Verify has no constant and is any other value, such
     * as 3.
     */
    companion object {
        const val CLICK_ACTION_SKIP_REGISTRATION = 0
        const val CLICK_ACTION_OK = 1
        const val CLICK_ACTION_SMS = 2
    }
}
