/*
 * Holds a signed-in session: a refresh token and an ephemeral key pair loaded from AndroidKeystore
 * by kid, which together buy artifacts from a token authority. requestArtifact builds a JSON body
 * holding the requested artifacts and a refresh-token grant, signs it with the key, posts it, and
 * then checks the reply for missing artifacts and exchange-token rejections. refresh goes through
 * requestArtifact and stores the new token and metadata in sessionStore. A 401 reply or endSession
 * calls invalidate, which sets the invalidated flag and deletes the stored entries and the key.
 * After that, currentEphemeralKey is null and every request throws InvalidSessionError.
 */
package r10.one.auth

import android.content.Context
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.awaitUnit
import com.github.kittinunf.fuel.core.awaitResult
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.put
import r10.one.auth.idtoken.IDToken
import r10.one.auth.internal.AndroidKeystore
import r10.one.auth.internal.ServiceConfigurationDocumentModel
import r10.one.auth.internal.base64.decode
import r10.one.auth.internal.extractRefreshToken
import r10.one.auth.internal.internalRefreshTokenRequest

/**
 * refreshToken is a var because refresh swaps in each new token, and later requests sign with that
 * new value.
 */
internal class SessionImpl(
    private val context: Context,
    private val serviceConfiguration: ServiceConfiguration,
    override val request: SessionRequest,
    private var refreshToken: Token,
    override val idToken: IDToken,
    private val sessionStore: Storage,
    private val clientId: String,
    private val kid: String,
    private val sessionMetadata: SessionMetadata
) : Session {
    private val keyStore = AndroidKeystore
    /**
     * This flag only goes from false to true, inside invalidate; nothing here resets it.
     */
    private var invalidated = false
    /**
     * The key pair is loaded once, at construction. If it is null, currentEphemeralKey is null and
     * requestArtifact throws InvalidSessionError on every call.
     */
    private val ephemeralKeyPair = keyStore.loadEphemeralKeyPair(context, kid)

    /** the document's batch endpoint, or the token authority's multi endpoint for other configurations */
    private val tokenAuthority: String
        get() = if (serviceConfiguration is ServiceConfigurationDocumentModel) {
            // The getter runs on every access, so a missing batch endpoint only fails at request
            // time. NotImplementedError is an Error, not an Exception, so requestArtifact's catch
            // block lets it through without remapping it.
            serviceConfiguration.catConfiguration?.batchEndpoint ?: throw NotImplementedError("The service doesn't implement an artifact endpoint")
        } else {
            "${serviceConfiguration.tokenAuthority}/api/v1/multi"
        }

    override val currentEphemeralKey: Ed25519Signer?
        get() = if (ephemeralKeyPair == null || invalidated) {
            null
        } else {
            // The signer exposes only the public key, decoded from the key pair's x value.
            object : Ed25519Signer {
                override val publicKey: ByteArray
                    get() = decode(ephemeralKeyPair.x)
            }
        }

    internal suspend fun refresh() {
        withContext(Dispatchers.IO) {
            // internalRefreshTokenRequest is the only request allowed to include token::refresh;
            // the identity check in requestArtifact relies on this exact instance.
            val response = requestArtifact(internalRefreshTokenRequest)

            // A reply without a refresh token is treated as a dead session and throws
            // InvalidSessionError; nothing is stored.
            response.extractRefreshToken()?.let {
                refreshToken = it

                sessionMetadata.lastRefreshedTime = System.currentTimeMillis()

                // The metadata, including the updated lastRefreshedTime, is written before the
                // token, under a separate key.
                sessionStore.put(sessionMetadata.buildKey(), Json { encodeDefaults = false; ignoreUnknownKeys = true }.encodeToString(SessionMetadata.serializer(), sessionMetadata))

                sessionStore.put(sessionMetadata.toRefreshTokenKey(), Json { encodeDefaults = false }.encodeToString(Token.serializer(), it))
            } ?: run {
                throw InvalidSessionError()
            }
        }
    }

    override suspend fun requestArtifact(request: ArtifactRequest): ArtifactResponse = withContext(Dispatchers.IO) {
        val key = ephemeralKeyPair

        // These checks sit outside the try, so their InvalidSessionError reaches the caller
        // without passing through the status-code mapping below.
        if (invalidated || refreshToken.expired || key == null) {
            throw InvalidSessionError()
        }

        try {
            val artifactMap = request.toJsonObject()

            require(!artifactMap.contains("token::master")) {
                "Apps are not allowed to request master tokens"
            }

            // tokens::refresh is always refused. token::refresh is allowed only when the request
            // is, by reference, internalRefreshTokenRequest. A failed require throws
            // IllegalArgumentException, which the catch block rethrows unchanged.
            require(!artifactMap.contains("tokens::refresh") &&
                (request === internalRefreshTokenRequest || !artifactMap.contains("token::refresh"))) {
                "Apps are not allowed to request refresh tokens"
            }

            // This produces a body like
            // {"artifacts":{...},"grant":{"type":"token::refresh","value":"<refresh token>"}}.
            val body = buildJsonObject {
                put("artifacts", artifactMap)

                put(
                    "grant",
                    buildJsonObject {
                        put("type", "token::refresh")
                        put("value", refreshToken.value)
                    }
                )
            }.toString()

            // The signature covers this exact body string and the endpoint, so the body must be
            // sent byte-for-byte unchanged after signing.
            val authorization = EphemeralKey.createSignatureHeader(clientId, key, body, tokenAuthority)

            val result = tokenAuthority.httpPost().header("Authorization" to authorization)
                .header("Content-Type", "application/json")
                .body(body)
                .awaitResult(StringDeserializer())

            // On failure, get() throws the FuelError, which the catch block turns into a typed
            // error based on the status code.
            val resultValue = when (result) {
                is Result.Success -> Result.success(ArtifactResponse.fromJson(result.get(), request))
                is Result.Failure -> Result.error(result.error)
            }.get()

            // For example, if the request asks for {a, b} and the reply returns {a}, missing is
            // {b}, and the call throws.
            val missing = artifactMap.keys - resultValue.artifacts.keys

            if (missing.isNotEmpty()) throw UnsupportedArtifactTypeError(missing)

            inspectRejectionFromResponse(artifactMap, resultValue)

            resultValue
        } catch (e: Exception) {
            when (e) {
                is FuelError -> {
                    when (e.response.statusCode) {
                        401 -> {
                            // The session is invalidated before throwing, so the stored token and
                            // the key are gone for every later call.
                            invalidate()

                            throw InvalidSessionError(cause = e)
                        }
                        403 -> throw InvalidParameterError(e.message ?: "Invalid parameter, status code: ${e.response.statusCode}")
                        408 -> throw TimeoutError(e)
                        429 -> throw TooManyAttemptsError(e)
                        else -> throw ServerError(e.response.statusCode, e.exception)
                    }
                }
                is SerializationException -> throw InvalidServerResponseError(e.toString())
                else -> throw e
            }
        }
    }

    override suspend fun endSession() {
        withContext(Dispatchers.IO) {
            // Ending a session twice throws on the second call.
            if (invalidated) {
                throw InvalidSessionError()
            } else {
                try {
                    serviceConfiguration.revocationEndpoint.httpPost(
                        listOf("token" to refreshToken.value, "token_type_hint" to "central_refresh_token", "client_id" to clientId))
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .awaitUnit()
                } catch (e: FuelError) {
                    // A 401 or 403 reply means the token is already unusable, so the session is
                    // still invalidated. Any other failure throws before invalidate runs, so the
                    // session stays usable.
                    if (listOf(401, 403).contains(e.response.statusCode)) {
                        // the server already rejects the token; the session is invalidated below
                    } else {
                        throw Error.errorFromResponse(e)
                    }
                }

                invalidate()
            }
        }
    }

    /**
     * Checks only the tokens::exchange entries. A rejection becomes an error that tells the caller
     * which user claims must be registered.
     */
    private fun inspectRejectionFromResponse(requestMap: JsonObject, response: ArtifactResponse) {
        val exchangeRejectionClaims = linkedSetOf<String>()
        // exchange token needs to be inspected to determine to throw UserInfoRegistrationRequiredError
        val exchangeTokenRequestMap = requestMap.getOrElse("tokens::exchange") { null }
        val exchangeTokens = response.artifacts["tokens::exchange"]?.jsonArray

        var rejected = false

        // A malformed exchange-token entry raises SerializationException, which is reported here
        // as InvalidSessionError.
        try {
            exchangeTokens?.forEach {
                val exchangeToken = Json { encodeDefaults = false; ignoreUnknownKeys = true }.decodeFromJsonElement(ExchangeToken.serializer(), it)

                exchangeToken.rejection?.let { rejection ->
                    rejected = true

                    rejection.require?.forEach { requirement ->
                        requirement.claims?.let { claims ->
                            exchangeRejectionClaims.addAll(claims)
                        }
                    }
                }

                // Each entry that is not a rejection must carry both token and expire_at.
                if (exchangeToken.rejection == null && (exchangeToken.token == null || exchangeToken.expire_at == null)) {
                    throw InvalidServerResponseError("Exchange token or expiration info is missing")
                }
            }
        } catch (e: Exception) {
            when (e) {
                is SerializationException -> throw InvalidSessionError(e.message)
                else -> throw e
            }
        }

        // The count check runs only when the request value is a JsonArray and the reply contains
        // exchange tokens. It runs before the rejection check, so if two tokens are asked for and
        // one comes back, the result is a mismatch error even when that one token was rejected.
        if (exchangeTokenRequestMap is JsonArray && exchangeTokens != null) {
            if (exchangeTokenRequestMap.size != exchangeTokens.size) {
                throw InvalidServerResponseError("Mismatch between the request and response artifact count")
            }
        }

        if (rejected && exchangeRejectionClaims.isEmpty()) {
            throw InvalidServerResponseError("Rejection with empty claims")
        } else if (rejected) {
            // The claims from all rejections are merged in first-seen order, with duplicates
            // dropped.
            throw UserInfoRegistrationRequiredError(exchangeRejectionClaims)
        }
    }

    private suspend fun invalidate() {
        withContext(Dispatchers.IO) {
            // The flag is set first, so currentEphemeralKey and requestArtifact stop working even
            // if a later removal fails.
            invalidated = true

            sessionStore.remove(sessionMetadata.toRefreshTokenKey())
            // The id token and ephemeral-key entries use the metadata key with every occurrence of
            // "metadata" replaced.
            sessionStore.remove(sessionMetadata.buildKey().replace("metadata", "id_token"))
            sessionStore.remove(sessionMetadata.buildKey().replace("metadata", "ephemeral_key_kid"))
            sessionStore.remove(sessionMetadata.buildKey())

            keyStore.deleteKey(context, kid)
        }
    }

}
