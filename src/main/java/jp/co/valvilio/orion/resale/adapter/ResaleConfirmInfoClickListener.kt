/*
 * Forwards an order info row click to the adapter's listener: action 0 passes the email shown in
 * the row, any other value passes the policy checkbox's state at click time.
 */
package jp.co.valvilio.orion.resale.adapter

import android.view.View

class ResaleConfirmInfoClickListener(private val adapter: ResaleConfirmAdapter,
                                     private val infoHolder: ResaleConfirmAdapter.ResaleConfirmInfoHolder,
                                     private val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> adapter.itemClickListener?.onEmailChangeClick(infoHolder.emailTv.text.toString())
            else -> adapter.itemClickListener?.onPolicyCheckChanged(infoHolder.resalePolicyCheckbox.isChecked)
        }
    }
}
