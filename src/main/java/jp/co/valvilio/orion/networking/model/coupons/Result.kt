/*
 * Result body of the shop list response.
 */
package jp.co.valvilio.orion.networking.model.coupons

import com.google.gson.annotations.SerializedName

/**
 * performanceCode has no annotation and is a var, so it can be set after parsing.
 */
data class Result(
    @SerializedName("shop_list_title")
    val shopListTitle: String,
    @SerializedName("shop_list")
    val shopData: MutableList<ShopItemData>,
    var performanceCode: String
)
