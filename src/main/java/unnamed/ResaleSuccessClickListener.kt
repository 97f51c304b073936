/*
 * On click, leaves ResaleSuccessActivity for DrawerActivity, finishing the current screen before
 * starting the next. Only kind 1 adds the resale_navigate extra set to true; kind 0 and every
 * other kind start DrawerActivity without extras.
 */
package unnamed

import android.content.Intent
import android.view.View
import jp.co.valvilio.orion.DrawerActivity
import jp.co.valvilio.orion.resale.ui.ResaleSuccessActivity

class ResaleSuccessClickListener(
  private val activity: ResaleSuccessActivity,
  private val kind: Int
) : View.OnClickListener {

  override fun onClick(v: View?) = when (kind) {
    0 -> {
      val intent = Intent(activity, DrawerActivity::class.java)
      activity.finish()
      activity.startActivity(intent)
    }
    1 -> {
      val intent = Intent(activity, DrawerActivity::class.java).apply {
        putExtra("resale_navigate", true)
      }
      activity.finish()
      activity.startActivity(intent)
    }
    else -> {
      val intent = Intent(activity, DrawerActivity::class.java)
      activity.finish()
      activity.startActivity(intent)
    }
  }
}
