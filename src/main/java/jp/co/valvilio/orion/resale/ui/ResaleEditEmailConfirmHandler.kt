/*
 * Observes a boolean email check. Only a SUCCESS state carrying true closes the screen with
 * RESULT_OK and the trimmed email under "email_result". A false value, null data or any other
 * status marks the field as an error.
 */
package jp.co.valvilio.orion.resale.ui

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import jp.co.valvilio.orion.base.ViewState

internal class ResaleEditEmailConfirmHandler(private val activity: ResaleEditEmailActivity) : Observer<ViewState<Boolean>> {

    override fun onChanged(viewState: ViewState<Boolean>) {
        if (viewState.status == ViewState.Status.SUCCESS && viewState.data != null) {
            val result = viewState.data as Boolean
            if (result){
                val data = Intent()
                // The email is read from the field at this moment, not from the observed state.
                data.putExtra("email_result", activity.binding.editEmail.text.toString().trim())
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            } else {
                ResaleEditEmailActivity.showEmailError(activity)
            }
        } else {
            ResaleEditEmailActivity.showEmailError(activity)
        }
    }
}
