/*
 * Forwards a click to the adapter's listener by fixed action id: 0 reports resale help, 1 a name
 * change with the DTO's last and first names, any other value cancels.
 */
package jp.co.valvilio.orion.resale.adapter

import android.view.View

class ResaleConfirmActionClickListener(private val adapter: ResaleConfirmAdapter,
                                       private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionId) {
            0 -> adapter.itemClickListener?.onResaleHelpClick()
            1 -> adapter.itemClickListener?.onNameChangeClick(adapter.dto.lastName,adapter.dto.firstName)
            else -> adapter.itemClickListener?.onCancelClick()
        }
    }
}
