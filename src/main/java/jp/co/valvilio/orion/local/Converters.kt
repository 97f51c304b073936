package jp.co.valvilio.orion.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import jp.co.valvilio.orion.local.model.coupons.DBShopListItemData

/**
 * Holds one Gson instance for conversions.
 */
class Converters {
    val gson = Gson()

    /** A shop list's items as one JSON text column. */
    @TypeConverter
    fun fromDBShopListItemDataToJson(list: List<DBShopListItemData>?): String = gson.toJson(list)

    /** The JSON text column back to the shop list's items. */
    @TypeConverter
    fun fromJsonToShopList(json: String): List<DBShopListItemData>? =
        gson.fromJson(json, ShopListItemListTypeToken().type)
}
