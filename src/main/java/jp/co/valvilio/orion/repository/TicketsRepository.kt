package jp.co.valvilio.orion.repository

import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.ShopListDataEntity
import jp.co.valvilio.orion.model.login.LoginEntity

/**
 * Abstraction for login and data requests
 */
interface TicketsRepository {
    /**
     * Login and shop list return typed Result values, while the other requests return Any, leaving
     * callers to check the type.
     */
    suspend fun login(headers: Map<String, String>, params: Map<String, String>): Result<LoginEntity>
    /**
     * These requests take a mutable HashMap for params, unlike login and getShopList, which take a
     * read-only Map.
     */
    suspend fun requestCoupons(headers: Map<String, String>, params: HashMap<String, String>): Any
    suspend fun requestPoints(headers: Map<String, String>, params: HashMap<String, String>): Any
    suspend fun requestTickets(headers: Map<String, String>, params: HashMap<String, String>): Any
    suspend fun requestHistory(headers: Map<String, String>, params: HashMap<String, String>): Any
    suspend fun requestReceipt(headers: Map<String, String>, params: HashMap<String, String>): Any
    suspend fun getShopList(shopId: String,headers: Map<String, String>, params: Map<String, String>): Result<ShopListDataEntity>
}
