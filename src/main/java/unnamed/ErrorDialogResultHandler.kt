/*
 * Handles the confirm button of an error dialog on the phone-number screen. When flag is true, it
 * resets the OTP view through a static helper on the activity class. Otherwise it asks this
 * activity instance to clear its error state.
 */
package unnamed

import jp.co.valvilio.orion.alternateLogin.view.BasePhoneNumberActivity
import jp.co.valvilio.orion.databinding.BasePhoneNoRegisterBinding
import jp.co.valvilio.orion.dialog.ErrorDialogFragment

class ErrorDialogResultHandler(
    private val flag: Boolean,
    private val activity: BasePhoneNumberActivity,
    private val binding: BasePhoneNoRegisterBinding,
) : ErrorDialogFragment.ErrorDialogCallbackInterface {

    override fun onConfirm() {
        if (flag) {
            BasePhoneNumberActivity.resetOtpView(binding)
        } else {
            activity.clearErrorState(binding)
        }
    }
}
