/*
 * Holds the service's discovery document, whose batch and credential-encryption endpoints may be
 * absent, and loads it over HTTP. discover runs on the IO dispatcher, fetches
 * /api/v1/discovery/configuration under the base URL and parses the body with the kotlinx
 * serializer before the raw text is stored in serviceCache, keyed by base URL.
 */
package r10.one.auth

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.awaitResult
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import r10.one.auth.internal.parse

@Serializable
public data class CatConfiguration(
    @SerialName("batch_endpoint")
    public val batchEndpoint: String?,
    @SerialName("credential_encryption_endpoint")
    public val credentialEncryptionEndpoint: String?
) {
    public companion object {
        // Fetches the configuration from the service and caches the raw response on success.
        internal suspend fun discover(baseUrl: String): CatConfiguration = withContext(Dispatchers.IO) {
            try {
                val result =
                    Fuel
                        .get("$baseUrl/api/v1/discovery/configuration")
                        .awaitResult(StringDeserializer())
                when (result) {
                    is Result.Success -> {
                        val raw = result.value
                        val parsed: CatConfiguration = CatConfiguration.serializer().parse(raw)
                        // The cache is written only after parsing succeeds, so a body that cannot
                        // be parsed is never cached.
                        serviceCache.set(baseUrl, raw)
                        parsed
                    }
                    is Result.Failure -> {
                        throw result.error
                    }
                }
            } catch (e: Exception) {
                // HTTP failures, parse errors and cache errors all end here and are converted with
                // the base URL attached.
                throw Error.toServiceError(e, baseUrl)
            }
        }
    }
}
