/*
 * Records the client, scopes and token identities a stored session was created for, so that a new
 * SessionRequest can be checked against it and storage keys can be derived. Token identities are
 * kept as values that signClaims computes with a metadata key, not as the tokens themselves.
 */
package r10.one.auth

import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import kotlinx.serialization.Serializable
import r10.one.auth.idtoken.StandardClaim

@Serializable
internal class SessionMetadata(
    var clientId: String,
    var scope: Set<String>,
    val idTokenIdentifier: String?,
    val foreignTokenIdentifier: String?,
    var lastRefreshedTime: Long
) {
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun matchesRequest(requestedClientId: String, request: SessionRequest, metadataKey: Key): Boolean {
        // Matches only when all of these hold: the stored scope covers every requested scope (a
        // null request scope counts as empty, and stored {openid, email} covers requested
        // {openid}); the client ids are equal; the request carries no token, or a token whose
        // signed claims equal the stored identifier; and no user info is required.
        return ((scope.containsAll(request.scope ?: emptySet()) && this.clientId == requestedClientId) &&
                (request.idToken == null && request.federatedToken == null
                        || request.idToken != null && request.idToken.signClaims(
                    ID_TOKEN_CORE_IDENTITY_CLAIMS,
                    metadataKey
                ) == idTokenIdentifier
                        || request.federatedToken != null && request.federatedToken.signClaims(
                    CLAIMS_FOR_FEDERATED_TOKEN_HMAC, metadataKey
                ) == foreignTokenIdentifier) &&
                ((request.requiredUserInfo == null || request.requiredUserInfo.isEmpty())
                        ))
    }

    /**
     * For clientId app, null token identifiers and scope {a, b}, this yields
     * app*IDTokennull*FederatedTokennull*metadata*a,b; the scope order follows the set's iteration
     * order.
     */
    fun buildKey(): String {
        return "$clientId*IDToken$idTokenIdentifier*FederatedToken$foreignTokenIdentifier" +
                "*metadata" + scope.joinToString(",", "*")
    }

    fun toRefreshTokenKey(): String {
        return buildKey().replace("metadata", "refresh_token")
    }

    companion object {
        val ID_TOKEN_CORE_IDENTITY_CLAIMS =
            setOf(StandardClaim.ISSUER, StandardClaim.SUBJECT, StandardClaim.AUDIENCE)
        val CLAIMS_FOR_FEDERATED_TOKEN_HMAC = ID_TOKEN_CORE_IDENTITY_CLAIMS +
                setOf(
                    StandardClaim.DISPLAY_NAME,
                    StandardClaim.GIVEN_NAMES,
                    StandardClaim.FAMILY_NAMES,
                    StandardClaim.MIDDLE_NAMES,
                    StandardClaim.EMAIL,
                    StandardClaim.EMAIL_VERIFIED,
                    StandardClaim.BIRTH_DATE,
                    StandardClaim.PHONE_NUMBER,
                    StandardClaim.PHONE_NUMBER_VERIFIED
                )
    }
}
