/*
 * Implements the shop-list fetch by unpacking a CouponParam and forwarding its three parts
 * unchanged to the tickets repository.
 */
package jp.co.valvilio.orion.interaction.coupons

import jp.co.valvilio.orion.model.ShopListDataEntity
import jp.co.valvilio.orion.repository.TicketsRepository

class FetchShopListUseCaseImpl(
    private val ticketsRepository: TicketsRepository,
) : FetchShopListUseCase {

    override suspend fun fetchShopList(param: CouponParam): jp.co.valvilio.orion.model.Result<ShopListDataEntity> {
        val performanceCode = param.performanceCode
        val headerParam = param.headerParam
        val shopListRequestBody = param.shopListRequestBody
        // The repository's Result is passed back as is, with no mapping or error handling here.
        return ticketsRepository.fetchShopList(performanceCode, headerParam, shopListRequestBody)
    }
}
