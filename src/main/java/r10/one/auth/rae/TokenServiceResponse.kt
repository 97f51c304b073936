/*
 * Holds a token-service reply of access token, scope and expiry. JsonModel binds the access_token
 * and expires_in JSON keys, and fromJson decodes into JsonModel and then copies the fields across.
 */
package r10.one.auth.rae

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

data class TokenServiceResponse(
    internal val accessToken: String,
    internal val scope: String,
    internal val expiresIn: Long,
) {
    override fun toString(): String =
        "TokenServiceResponse(accessToken=$accessToken, expiresIn=$expiresIn, scope=$scope)"

    override fun hashCode(): Int =
        (accessToken.hashCode() * 31 + expiresIn.hashCode()) * 31 + scope.hashCode()

    @Serializable
    data class JsonModel(
        @SerialName("access_token") val accessToken: String,
        @SerialName("expires_in") val expiresIn: Long,
        val scope: String,
    )

    companion object
}
