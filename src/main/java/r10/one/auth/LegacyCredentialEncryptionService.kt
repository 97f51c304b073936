/*
 * Sends a legacy user id and password as JSON to a credential encryption endpoint, with an
 * Authorization header built from an Ed25519 key pair, and decodes the reply into a
 * CredentialEncryptionResponse. The endpoint is resolved from the service configuration on every
 * call. HTTP failures reach the caller as ServerError carrying the response status code.
 */
package r10.one.auth

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Headers
import com.github.kittinunf.fuel.core.awaitResult
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.httpPost
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.ServiceConfigurationDocumentModel

internal class LegacyCredentialEncryptionService(private val serviceConfiguration : ServiceConfiguration,
                                                 private val clientId : String)
{
    private val credentialEncryptionEndPoint : String?
        get()
        {
            // A plain configuration gets a fixed path under its token authority. A configuration
            // document uses the endpoint from its cat configuration, and yields null when either
            // is absent.
            val configuration = serviceConfiguration as? ServiceConfigurationDocumentModel ?:
                                return "${serviceConfiguration.tokenAuthority}/api/v1/encrypt_credential"

            return configuration.catConfiguration?.credentialEncryptionEndpoint
        }

    internal suspend fun requestEncryption(credential : LegacyCredential,
                                           keyPair : Ed25519KeyPair) : CredentialEncryptionResponse?
    {
        // Without an endpoint, no request is made and null is returned.
        val endPoint = credentialEncryptionEndPoint ?: return null

        try
        {
            val body = buildJsonObject()
            {
                put("username", credential.userId)
                put("password", credential.password)
            }.toString()

            // Create the Authorization header.
            val signature = EphemeralKey.createSignatureHeader(clientId, keyPair, body, endPoint)

            // The body string sent here is the same one passed to the signature builder.
            // Content-Length is its UTF-8 byte count, which is larger than the character count for
            // non-ASCII input.
            endPoint.httpPost().header("Authorization" to signature)
              .header(Headers.CONTENT_TYPE, "application/json")
              .header(Headers.CONTENT_LENGTH, body.toByteArray(Charsets.UTF_8).size)
              .body(body)
              .awaitResult(StringDeserializer())
              .fold({ return Json.decodeFromString(CredentialEncryptionResponse.serializer(), it) })
              { throw it }
        }
        catch (ex : Exception)
        {
            // Fuel errors become ServerError with the response status code. Every other exception,
            // including a JSON decoding failure, is rethrown unchanged.
            throw when (ex)
            {
                is FuelError -> ServerError(ex.response.statusCode,
                                            message = "Failed to process legacy credential request")
                else         -> ex
            }
        }
    }
}
