package jp.co.valvilio.orion.common

import com.google.gson.annotations.SerializedName

/**
 * @description http error response
 **/
data class ErrorResponse(
        @SerializedName("code") val code: String,
        @SerializedName("message") val message: String,
        @SerializedName("data") val data: ErrorData
)
