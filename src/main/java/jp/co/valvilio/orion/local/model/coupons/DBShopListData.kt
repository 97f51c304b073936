package jp.co.valvilio.orion.local.model.coupons

import androidx.room.Entity
import androidx.room.PrimaryKey
import jp.co.valvilio.orion.model.ShopListDataEntity
import jp.co.valvilio.orion.model.ShopListEntity

/**
 * A data class to encapsulate multiple shops into one table record in Room database.
 *
 * @see [ShopListEntity]
 *
 * @param shopListName A [String] representing the name of the shop list.
 * @param dbShopListItemData A [List] containing [DBShopListItemData] representing the list of the shops
 * in the list.
 */
@Entity
data class DBShopListData(
    @PrimaryKey
    var id: String,
    val shopListName: String,
    val dbShopListItemData: List<DBShopListItemData>?,
) {
    /**
     * Converts this [DBShopListData] object into a [ShopListDataEntity].
     */
    fun toShopListDataEntity(): ShopListDataEntity {
        // Only shopId and shopName of each item are carried over, in the stored order; an empty
        // list maps to an empty list.
        val mappedShopList: ArrayList<ShopListEntity?> = ArrayList()
        // Throws when the item list is null; a list read back through getById comes from the
        // converter output.
        dbShopListItemData!!.forEach { dbShopListItemData ->
            mappedShopList.add(ShopListEntity(dbShopListItemData.shopId, dbShopListItemData.shopName))
        }
        return ShopListDataEntity(
            performanceCode = id,
            shopListName = shopListName,
            shopListEntity = mappedShopList
        )
    }
}
