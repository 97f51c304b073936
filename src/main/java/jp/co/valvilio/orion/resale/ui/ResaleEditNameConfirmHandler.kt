/*
 * Observes the name check. When a SUCCESS state's ResaleNameState has isSuccess set, the screen
 * closes with RESULT_OK and both trimmed names, taken from the state rather than the fields.
 * Otherwise the failing field or fields are flagged, while a non-success status or null data
 * changes nothing.
 */
package jp.co.valvilio.orion.resale.ui

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.resale.ResaleNameState

internal class ResaleEditNameConfirmHandler(private val activity: ResaleEditNameActivity) :
    Observer<ViewState<ResaleNameState>> {

    override fun onChanged(viewState: ViewState<ResaleNameState>) {
        if (viewState.status == ViewState.Status.SUCCESS && viewState.data != null) {

            val resaleNameState = viewState.data as ResaleNameState
            if (resaleNameState.isSuccess) {
                val data = Intent()
                // A null name stays null through ?.trim(), so the extra is stored as null.
                data.putExtra("lastName_result", resaleNameState.lastName?.trim())
                data.putExtra("firstName_result", resaleNameState.firstName?.trim())
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            } else {
                // First name is tested first: isSuccessFirstName true flags only last name;
                // otherwise isSuccessLastName true flags only first name; both false flags both.
                if ((resaleNameState.isSuccessFirstName)) {
                    ResaleEditNameActivity.showFieldError(activity, activity.binding.editLastName)
                }else if(resaleNameState.isSuccessLastName){
                    ResaleEditNameActivity.showFieldError(activity, activity.binding.editFirstName)
                } else {
                    ResaleEditNameActivity.showFieldError(activity, activity.binding.editLastName)
                    ResaleEditNameActivity.showFieldError(activity, activity.binding.editFirstName)
                }
            }
        }
    }
}
