/*
 * Pairs a shop's id with its shop name.
 */
package jp.co.valvilio.orion.model

data class ShopListEntity(
    val shopId: String,
    val shopName: String
)
