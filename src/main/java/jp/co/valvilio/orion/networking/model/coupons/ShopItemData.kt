/*
 * One shop entry in the shop list, mapped from shop_id and shop_name.
 */
package jp.co.valvilio.orion.networking.model.coupons

import com.google.gson.annotations.SerializedName

data class ShopItemData(
    @SerializedName("shop_id")
    val shopId: String,
    @SerializedName("shop_name")
    val shopName: String
)
