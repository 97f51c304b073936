/*
 * Parses the login response and turns it into a LoginEntity that carries the success flag, the
 * ts_code and the error pair.
 */
package jp.co.valvilio.orion.networking.model.login

import com.google.gson.annotations.SerializedName
import jp.co.valvilio.orion.model.EventGateError
import jp.co.valvilio.orion.model.login.LoginEntity

data class NetworkLoginData(
    @SerializedName("result")
    val result: Result,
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
     * An EventGateError is built on every call, even when success is true. tsCode is read from
     * result without a null check.
     */
    fun toLoginEntity(): LoginEntity {
        return LoginEntity(
            success = success,
            tsCode = result.tsCode,
            error = EventGateError(errCode, errMsg)
        )
    }
}
