/*
 * Result body of the phone number change reply: the number and its expire_time as an Int.
 */
package jp.co.valvilio.orion.networking.model.modifyPhoneNumber

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("expire_time")
    val expireTime: Int,
    @SerializedName("phone_number")
    val phoneNumber: String
)
