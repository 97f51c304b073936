/*
 * Send-SMS result payload; NetworkSendSMSData.toEntity copies both fields out.
 */
package jp.co.valvilio.orion.networking.model.sendSMS

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("expire_time")
    val expireTime: Int,
    @SerializedName("phone_number")
    val phoneNumber: String
)
