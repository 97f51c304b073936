/*
 * Handles the two buttons of the email edit screen, chosen by the action code. Action 0 goes back.
 * Any other value hides the keyboard and asks the view model to validate the typed email, and a
 * confirm handler acts on the result.
 */
package jp.co.valvilio.orion.resale.ui

import android.view.View
import jp.co.valvilio.orion.utils.AndroidUtils

class ResaleEmailClickListener constructor(
    private val activity: ResaleEditEmailActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> // back
                activity.onBackPressed()
            else -> // confirm
            {
                AndroidUtils.hideKeyboard(activity)
                // Trimming means an address typed with surrounding spaces is validated without
                // them.
                val email = activity.binding.editEmail.text.toString().trim()
                // validate
                activity.viewModel.isValidEmailId(email)
                // ResaleEditEmailConfirmHandler receives the validation result from
                // validEmailViewState.
                activity.viewModel.validEmailViewState.observe(activity, ResaleEditEmailConfirmHandler(activity))
            }
        }
    }
}
