package jp.co.valvilio.orion.local.model.coupons

/**
 * A data class which hold the details of each shop list item.
 *
 * @property shopId The unique identifier for the shop.
 * @property shopName The name of the shop.
 */
data class DBShopListItemData(
    val shopId: String,
    val shopName: String,
)
