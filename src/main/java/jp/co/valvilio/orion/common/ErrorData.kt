package jp.co.valvilio.orion.common

import com.google.gson.annotations.SerializedName

/**
 * @description http error data
 **/
data class ErrorData(
    @SerializedName("status")
    val status: String = ""
)
