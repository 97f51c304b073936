/*
 * Deserializes a token response: the token string and its expire_at expiry, read as a Date through
 * DateSerializer.
 */
package r10.one.auth.internal

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TokenResponseModel(
  @Serializable(DateSerializer::class)
  @SerialName("expire_at")
  val validUntil: Date,
  @SerialName("token")
  val value: String,
)
