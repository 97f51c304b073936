/*
 * Parses the reply to a phone number change request and maps it into a ModifyPhoneNumberEntity.
 */
package jp.co.valvilio.orion.networking.model.modifyPhoneNumber

import com.google.gson.annotations.SerializedName
import jp.co.valvilio.orion.model.EventGateError
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyPhoneNumberEntity

/**
 * result, errcode and errmsg are typed nullable here, unlike in the login model.
 */
data class NetworkModifySendSMSData(
    @SerializedName("result")
    val result: Result?,
    @SerializedName("submit")
    val submit: Boolean,
    @SerializedName("success")
    val success: Boolean,

    @SerializedName("errcode")
    val errCode: Int?,
    @SerializedName("errmsg")
    val errMsg: String?
) {
    /**
     * When result is null, ?. makes phoneNumber and expireTime null. The EventGateError is built
     * on every call, possibly from two nulls.
     */
    fun toModifyPhoneNumberEntity(): ModifyPhoneNumberEntity {
        return ModifyPhoneNumberEntity(
            success = success,
            phoneNumber = result?.phoneNumber,
            expireTime = result?.expireTime,
            error = EventGateError(errCode, errMsg)
        )
    }
}
