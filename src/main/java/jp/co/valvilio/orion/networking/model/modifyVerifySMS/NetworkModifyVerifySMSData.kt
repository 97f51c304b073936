/*
 * Gson decodes the modify-verify SMS reply into this class by its serialized names.
 */
package jp.co.valvilio.orion.networking.model.modifyVerifySMS

import com.google.gson.annotations.SerializedName
import jp.co.valvilio.orion.model.EventGateError
import jp.co.valvilio.orion.model.modifyPhoneNumber.ModifyVerifySMSEntity

data class NetworkModifyVerifySMSData(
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
     * Drops submit; only success and an error built from errcode and errmsg reach the entity.
     */
    fun toEntity() =
        ModifyVerifySMSEntity(success, EventGateError(errCode,errMsg))
}
