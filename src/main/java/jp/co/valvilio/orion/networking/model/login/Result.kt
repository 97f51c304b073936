/*
 * Result body of the login response, holding only ts_code.
 */
package jp.co.valvilio.orion.networking.model.login

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("ts_code")
    val tsCode: String
)
