/*
 * Confirming the error dialog sends UpdatedLoginActivity to its home screen. All three branches of
 * the code switch make that same call, so code changes nothing.
 */
package unnamed

import jp.co.valvilio.orion.alternateLogin.view.UpdatedLoginActivity
import jp.co.valvilio.orion.dialog.ErrorDialogFragment

class LoginRetryCallback(
    private val activity: UpdatedLoginActivity,
    private val code: Int
) : ErrorDialogFragment.ErrorDialogCallbackInterface {
    override fun onConfirm() {
        when (code) {
            0 -> activity.navigateToHome()
            1 -> activity.navigateToHome()
            else -> activity.navigateToHome()
        }
    }
}
