/*
 * Declares the Retrofit endpoints for login, SMS verification, phone number changes, the shop list
 * and ticket resale. Each call is a suspend POST. Its body is form-encoded from a string map, and
 * its headers come from a map passed on each call, so the caller supplies any session or auth
 * headers. The response body is converted to the model type named in each signature.
 */
package jp.co.valvilio.orion.networking

import jp.co.valvilio.orion.networking.model.coupons.NetworkShopListData
import jp.co.valvilio.orion.networking.model.login.NetworkLoginData
import jp.co.valvilio.orion.networking.model.modifyPhoneNumber.NetworkModifySendSMSData
import jp.co.valvilio.orion.networking.model.modifyVerifySMS.NetworkModifyVerifySMSData
import jp.co.valvilio.orion.networking.model.resale.ResaleTicketSubmitResponse
import jp.co.valvilio.orion.networking.model.sendSMS.NetworkSendSMSData
import jp.co.valvilio.orion.networking.model.verifySMS.NetworkVerifySMSData
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Paths start with a slash, so Retrofit resolves them against the host root of the base URL and
 * drops any path the base URL carries. Because each call returns Response, a non-2xx status does
 * not throw: the caller checks isSuccessful and gets a null body() on failure. I/O errors still
 * throw from the suspend call.
 */
interface TicketsAPI {

    @FormUrlEncoded
    @POST("/api/rt/login")
    suspend fun login(
        @HeaderMap headers: Map<String, String>,
        @FieldMap loginRequest: Map<String, String>
    ): Response<NetworkLoginData>

    @FormUrlEncoded
    @POST("/api/sms_verify/send_sms")
    suspend fun sendSms(
        @HeaderMap headers: Map<String, String>,
        @FieldMap phoneNumberRegistrationRequest: Map<String, String>
    ): Response<NetworkSendSMSData>

    @FormUrlEncoded
    @POST("/api/sms_verify/verify_sms")
    suspend fun verifySms(
        @HeaderMap headers: Map<String, String>,
        @FieldMap verifySMSRequest: Map<String, String>
    ): Response<NetworkVerifySMSData>

    @FormUrlEncoded
    @POST("/api/user/modify_phone_number")
    suspend fun modifyPhoneNumber(
        @HeaderMap headers: Map<String, String>,
        @FieldMap modifySendSMS: Map<String, String>
    ): Response<NetworkModifySendSMSData>

    @FormUrlEncoded
    @POST("/api/user/modify_phone_verify_sms")
    suspend fun verifyModifyPhoneSms(
        @HeaderMap headers: Map<String, String>,
        @FieldMap modifyVerifySMS: Map<String, String>
    ): Response<NetworkModifyVerifySMSData>

    @FormUrlEncoded
    @POST("/api/performance/shop_list")
    suspend fun fetchShopList(
        @HeaderMap headers: Map<String, String>,
        @FieldMap shopListRequest: Map<String, String>
    ): Response<NetworkShopListData>

    @FormUrlEncoded
    @POST("/api/ticket/resale")
    suspend fun submitResale(
        @HeaderMap headers: Map<String, String>,
        @FieldMap resaleSubmitBody: Map<String, String>
    ): Response<ResaleTicketSubmitResponse>
}
