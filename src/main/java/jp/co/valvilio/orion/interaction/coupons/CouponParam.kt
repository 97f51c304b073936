/*
 * Carries the performance code, headers and body for a shop-list fetch.
 */
package jp.co.valvilio.orion.interaction.coupons

data class CouponParam(
    val performanceCode: String,
    val headerParam: MutableMap<String, String>,
    val shopListRequestBody: MutableMap<String, String>,
)
