/*
 * Handles the back and confirm buttons of the name edit screen, chosen by the action code. Action
 * 0 goes back. Any other value hides the keyboard, reads both trimmed names and starts their
 * validation through the view model.
 */
package jp.co.valvilio.orion.resale.ui

import android.view.View
import jp.co.valvilio.orion.utils.AndroidUtils

class ResaleNameClickListener constructor(
    private val activity: ResaleEditNameActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> // back
                activity.onBackPressed()
            else -> // confirm
            {
                AndroidUtils.hideKeyboard(activity)
                val firstName = activity.binding.editFirstName.text.toString().trim()
                val lastName = activity.binding.editLastName.text.toString().trim()
                //remove error message
                activity.showFieldSuccess(activity.binding.editLastName)
                // Both fields get their non-error look before validation, so an error left from an
                // earlier attempt does not stay when this attempt passes.
                activity.showFieldSuccess(activity.binding.editFirstName)

                // validate
                activity.viewModel.isValidName(lastName, firstName)
                // isValidName takes the last name first; ResaleEditNameConfirmHandler receives the
                // result.
                activity.viewModel.validNameViewState.observe(activity, ResaleEditNameConfirmHandler(activity))
            }
        }
    }
}
