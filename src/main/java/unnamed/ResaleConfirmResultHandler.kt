/*
 * Applies the result of a launched activity to the ResaleConfirmActivity's resaleConfirmDTO and
 * then refreshes its adapter. Kind 0 takes an email, and any other kind takes first and last name.
 * Results other than RESULT_OK leave the DTO untouched.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import jp.co.valvilio.orion.resale.ui.ResaleConfirmActivity

class ResaleConfirmResultHandler(
  private val activity: ResaleConfirmActivity,
  private val kind: Int
) : ActivityResultCallback<ActivityResult> {

  override fun onActivityResult(result: ActivityResult) {
    when (kind) {
      0 -> {
        if (result.resultCode == Activity.RESULT_OK) {
          // A missing intent or extra becomes an empty string, so the field is cleared rather than
          // kept.
          val email = result.data?.getStringExtra("email_result") ?: ""
          activity.resaleConfirmDTO.email = email
          activity.updateResaleConfirmAdapter(activity.adapter)
        }
      }
      else -> {
        if (result.resultCode == Activity.RESULT_OK) {
          val lastName = result.data?.getStringExtra("lastName_result") ?: ""
          val firstName = result.data?.getStringExtra("firstName_result") ?: ""
          activity.resaleConfirmDTO.firstName = firstName
          activity.resaleConfirmDTO.lastName = lastName
          activity.updateResaleConfirmAdapter(activity.adapter)
        }
      }
    }
  }
}
