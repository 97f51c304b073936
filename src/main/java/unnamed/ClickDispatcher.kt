/*
 * One click listener serving two screens, chosen by branch: branch 0 passes the clicked shop's id
 * and name to the list adapter's listener, and any other value opens UserInputActivity from the
 * host activity. Host and item are cast on each click, so they must match the branch or the cast
 * throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View

import jp.co.valvilio.orion.coupons.adapter.ShopListAdapter
import jp.co.valvilio.orion.model.ShopListEntity
import jp.co.valvilio.orion.ticketreceive.UserInputActivity
import jp.co.valvilio.orion.ui.BaseActivity

class ClickDispatcher(
    private val branch: Int,
    private val host: Any,
    private val item: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(branch) {
            0 -> {
                val adapter = host as ShopListAdapter
                val entity = item as ShopListEntity
                // The adapter's listener is nullable; when none is set, the click does nothing.
                adapter.listener?.onItemClick(entity.shopId, entity.shopName)
            }
            else -> {
                val activity = host as BaseActivity
                val context = item as Context
                val intent = Intent()
                // item only supplies the Context for the explicit intent; the host activity is the
                // one that starts it.
                intent.setClass(context, UserInputActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }
}
