/*
 * A dialog button handler that reads the VerifySMSEntity carried in the view state and chooses the
 * next screen from it. On either path it starts the new activity and then finishes the current
 * one, so the user cannot return to this screen.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent

import jp.co.valvilio.orion.DrawerActivity
import jp.co.valvilio.orion.alternateLogin.view.RegisterPhoneNumberActivity
import jp.co.valvilio.orion.base.ViewState
import jp.co.valvilio.orion.model.verifySMS.VerifySMSEntity
import jp.co.valvilio.orion.startup.FaceRegisterActivity

/**
 * Continues after the phone number is registered: to face registration when the
 * photo registration status is 1, otherwise to the drawer screen.
 */
class PhoneVerifyClickListener(
  private val state: ViewState<*>,
  private val activity: RegisterPhoneNumberActivity
) : DialogInterface.OnClickListener {

  /**
   * A null entity or a null photo registration status yields false, which sends the user to the
   * drawer screen.
   */
  override fun onClick(di: DialogInterface?, i: Int) {
    (state to activity).proceed((state.data as VerifySMSEntity?)?.validate() ?: false)
  }

  private fun Pair<ViewState<*>, RegisterPhoneNumberActivity>.proceed(isFaceRegistered: Boolean) {
    second.apply{
      if (isFaceRegistered) registerFace() else navigateToDrawerScreenWithTcode
    }
  }

  private fun RegisterPhoneNumberActivity.registerFace() {
    startActivity(Intent(this, FaceRegisterActivity::class.java))
    finish()
  }

  /**
   * This is written as an extension property getter, so merely reading the property starts the
   * drawer activity and finishes this one.
   */
  private val RegisterPhoneNumberActivity.navigateToDrawerScreenWithTcode: Unit
    get() {
      startActivity(
        Intent(this@navigateToDrawerScreenWithTcode, DrawerActivity::class.java).apply {
          // Clear all the other activities
          flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
          // Copies the tcode flag from the intent that launched this activity, defaulting to
          // false, so the drawer screen sees the same value.
          putExtra(
            "tcode",
            intent.getBooleanExtra(
              "tcode",
              false
            )
          )
        }
          )
      finish()
    }

  /**
   * The check looks at loginType inside the photo registration status and is true only when that
   * equals 1.
   */
  private fun VerifySMSEntity.validate() = photoRegistrationStatus?.let{(it.loginType == 1)} ?: false
}
