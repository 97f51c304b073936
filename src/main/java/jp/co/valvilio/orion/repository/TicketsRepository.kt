package jp.co.valvilio.orion.repository

import jp.co.valvilio.orion.model.Result
import jp.co.valvilio.orion.model.ShopListDataEntity
import jp.co.valvilio.orion.model.login.LoginEntity
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyPhoneNumberEntity
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyVerifySMSEntity
import jp.co.valvilio.orion.model.resale.ResaleTicketSubmitDto
import jp.co.valvilio.orion.model.sendSMS.SendSMSEntity
import jp.co.valvilio.orion.model.verifySMS.VerifySMSEntity

/**
 * Abstraction for login and data requests
 */
interface TicketsRepository {
    /**
     * Every request returns a typed Result: Success with the entity, or Failure with the error.
     */
    suspend fun login(headers: Map<String, String>, params: Map<String, String>): Result<LoginEntity>
    /**
     * These requests take a mutable HashMap for params, unlike login and fetchShopList, which take a
     * read-only Map.
     */
    suspend fun modifyPhoneNumber(headers: Map<String, String>, params: HashMap<String, String>): Result<ModifyPhoneNumberEntity>
    suspend fun verifySMS(headers: Map<String, String>, params: HashMap<String, String>): Result<VerifySMSEntity>
    suspend fun modifyVerifySMS(headers: Map<String, String>, params: HashMap<String, String>): Result<ModifyVerifySMSEntity>
    suspend fun sendSMS(headers: Map<String, String>, params: HashMap<String, String>): Result<SendSMSEntity>
    suspend fun resaleTicketSubmit(headers: Map<String, String>, params: HashMap<String, String>): Result<ResaleTicketSubmitDto>
    suspend fun fetchShopList(shopId: String,headers: Map<String, String>, params: Map<String, String>): Result<ShopListDataEntity>
}
