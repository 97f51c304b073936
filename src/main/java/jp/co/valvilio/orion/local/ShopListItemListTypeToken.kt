/*
 * Captures the full List<DBShopListItemData> type so Gson can deserialize the JSON into that list.
 */
package jp.co.valvilio.orion.local

import com.google.gson.reflect.TypeToken
import jp.co.valvilio.orion.local.model.coupons.DBShopListItemData

class ShopListItemListTypeToken : TypeToken<List<DBShopListItemData>>()
