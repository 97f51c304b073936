/*
 * Holds the parsed shop list response and converts it into the local database model, copying the
 * performance code, the title and each shop's id and name.
 */
package jp.co.valvilio.orion.networking.model.coupons

import com.google.gson.annotations.SerializedName
import jp.co.valvilio.orion.local.model.coupons.DBShopListData
import jp.co.valvilio.orion.local.model.coupons.DBShopListItemData

data class NetworkShopListData(

    @SerializedName("success")
    val success: Boolean,
    @SerializedName("submit")
    val submit: Boolean,
    @SerializedName("result")
    val result: Result
) {
    /**
     * Shops keep their response order, and an empty shop_list gives an empty item list.
     */
    fun toDBShopListData(): DBShopListData {
        val list = mutableListOf<DBShopListItemData>()
        result.shopData.forEach {
            list.add(DBShopListItemData(it.shopId, it.shopName))
        }
        return DBShopListData(
            result.performanceCode,
            result.shopListTitle,
            list
        )
    }
}
