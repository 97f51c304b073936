/*
 * Dispatches a view click to a screen action picked by the type given at construction, casting
 * target to the class that type needs. A target of the wrong class throws ClassCastException only
 * when the click arrives, not when the router is built.
 */
package unnamed

import android.view.View
import jp.co.valvilio.orion.coupons.view.ShopListActivity
import jp.co.valvilio.orion.notices.view.NoticeDetail
import jp.co.valvilio.orion.notices.view.NoticesFragment
import jp.co.valvilio.orion.performance.view.adapter.CovidCheckListAdapter
import jp.co.valvilio.orion.resale.ui.ResaleConfirmActivity
import jp.co.valvilio.orion.settings.AccountInfoActivity
import jp.co.valvilio.orion.web.view.OrderReviewFragment
import jp.co.valvilio.orion.web.view.WebViewFragment

class ClickRouter(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // Types 1 to 7 each expect a different target class; every other value falls to the
            // WebViewFragment branch. (Type 0 was a copy of MaterialDatePicker's private header toggle.)
            1 -> (target as ShopListActivity).finish()
            2 -> NoticeDetail.finishScreen(target as NoticeDetail)
            3 -> NoticesFragment.showYearDialog(target as NoticesFragment)
            4 -> {
                val holder = target as CovidCheckListAdapter.CovidCheckListViewHolder
                // The box is marked pressed before isChecked flips, so the change happens while it
                // reports a pressed state. It is a toggle, so two clicks restore the original
                // value.
                holder.checkBox.isPressed = true
                holder.checkBox.isChecked = !holder.checkBox.isChecked
            }
            5 -> (target as ResaleConfirmActivity).onBackPressed()
            6 -> (target as AccountInfoActivity).finish()
            7 -> OrderReviewFragment.handleBackClick(target as OrderReviewFragment)
            else -> WebViewFragment.finishWithResult(target as WebViewFragment)
        }
    }
}
