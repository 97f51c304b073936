/*
 * Verification payload; toEntity copies token and open id and pairs login type with the photo
 * flag.
 */
package jp.co.valvilio.orion.networking.model.verifySMS

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("login_type")
    val loginType: Int,
    @SerializedName("photo_exists")
    val photoExists: Boolean,
    @SerializedName("token")
    val token: String,
    @SerializedName("open_id")
    val openId: String
)
