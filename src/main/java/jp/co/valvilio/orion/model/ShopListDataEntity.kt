/*
 * Groups a named shop list under a performance code; list entries may be null.
 */
package jp.co.valvilio.orion.model

import java.util.ArrayList

data class ShopListDataEntity(
    val performanceCode: String,
    val shopListName: String,
    val shopListEntity: ArrayList<ShopListEntity?>
)
