/*
 * Shows shop names in a RecyclerView, and each row reports a click with the shop's id and name.
 * Binding and the item count both read the adapter's own items list. setData replaces that list
 * together with the click listener.
 */
package jp.co.valvilio.orion.coupons.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import jp.co.valvilio.orion.R
import jp.co.valvilio.orion.model.ShopListEntity

class ShopListAdapter : ListAdapter<ShopListEntity, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    private val items = arrayListOf<ShopListEntity>()
    internal var listener: onClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EmptyViewHolder).apply {
            val item = items[position]
            shopListNameTV.text = item.shopName
            // The listener is read when the click happens, so a later setData changes which
            // listener receives clicks on rows that are already bound.
            shopLayout.setOnClickListener {
                // A null shopName is passed on as an empty string.
                listener?.onItemClick(
                    item.shopId,
                    item.shopName ?: ""
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmptyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.shop_list_item, parent, false)
        )
    }


    fun setData(data: List<ShopListEntity>, listener: onClickListener) {
        items.clear()
        items.addAll(data)
        this.listener = listener
    }

    companion object {
        /**
         * Both checks use equals, so sameness and unchanged content are judged by the same test.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ShopListEntity>() {
            override fun areItemsTheSame(oldItem: ShopListEntity, newItem: ShopListEntity): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ShopListEntity, newItem: ShopListEntity): Boolean {
                return oldItem == newItem
            }
        }

        class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val shopListNextIV: ImageView = itemView.findViewById(R.id.shopListNextIV)
            val shopListNameTV: TextView = itemView.findViewById(R.id.shopListNameTV)
            val shopLayout: ConstraintLayout = itemView.findViewById(R.id.shopLayout)

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The first argument receives the item's shopId.
     */
    interface onClickListener {
        fun onItemClick(shopCode: String, shopName: String?)
    }
}
