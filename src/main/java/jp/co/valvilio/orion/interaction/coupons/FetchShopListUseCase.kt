/*
 * Declares the suspending shop-list fetch that takes a CouponParam and returns a Result.
 */
package jp.co.valvilio.orion.interaction.coupons

import jp.co.valvilio.orion.model.ShopListDataEntity

interface FetchShopListUseCase {
    suspend fun fetchShopList(param: CouponParam): jp.co.valvilio.orion.model.Result<ShopListDataEntity>
}
