/*
 * Gson decodes the SMS verification reply; toEntity splits result into credentials, photo
 * registration status and an error.
 */
package jp.co.valvilio.orion.networking.model.verifySMS

import com.google.gson.annotations.SerializedName
import jp.co.valvilio.orion.model.EventGateError
import jp.co.valvilio.orion.model.verifySMS.PhotoRegistrationStatus
import jp.co.valvilio.orion.model.verifySMS.VerifySMSEntity

data class NetworkVerifySMSData(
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
     * A null result leaves token, open id, login type and photo flag null; submit and success are
     * dropped.
     */
    fun toEntity() =
        VerifySMSEntity(result?.token, result?.openId, PhotoRegistrationStatus(result?.loginType, result?.photoExists), EventGateError(errCode, errMsg))
}
