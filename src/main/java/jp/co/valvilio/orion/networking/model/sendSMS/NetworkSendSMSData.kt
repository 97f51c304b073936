/*
 * Gson decodes the send-SMS reply here; toEntity flattens it into the domain entity.
 */
package jp.co.valvilio.orion.networking.model.sendSMS

import com.google.gson.annotations.SerializedName
import jp.co.valvilio.orion.model.EventGateError
import jp.co.valvilio.orion.model.sendSMS.SendSMSEntity

data class NetworkSendSMSData(
    @SerializedName("result")
    val result: Result?,
    @SerializedName("submit")
    val submit: Boolean,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("errcode")
    val errCode: Int,
    @SerializedName("errmsg")
    val errMsg: String
) {
    /**
     * A null result gives a null phone number and expiry; submit is not passed on.
     */
    fun toEntity() =
        SendSMSEntity(success, result?.phoneNumber, result?.expireTime, EventGateError(errCode,errMsg))
}
