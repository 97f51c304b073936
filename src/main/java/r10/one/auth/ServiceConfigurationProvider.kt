/*
 * Supplies a ServiceConfiguration through three sealed variants. One returns a configuration it
 * already holds. One delegates to ServiceConfiguration.from with a URL. OpenID downloads and
 * parses the discovery document, and saves the raw JSON in serviceCache under its baseUrl so that
 * getCachedConfig can rebuild the configuration later without a network call.
 */
package r10.one.auth

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.awaitResult
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import r10.one.auth.internal.ServiceConfigurationDocumentModel
import r10.one.auth.internal.parse

/**
 * Provides a [ServiceConfiguration]. See [ServiceConfiguration.from].
 */
public sealed class ServiceConfigurationProvider {
    public abstract suspend fun fetch(): ServiceConfiguration

    public data class Wrapped(val configuration: ServiceConfiguration) : ServiceConfigurationProvider() {
        public override suspend fun fetch(): ServiceConfiguration = configuration
    }

    public data class WrappedFromUrl(val baseUrl: String) : ServiceConfigurationProvider() {
        public override suspend fun fetch(): ServiceConfiguration = ServiceConfiguration.from(baseUrl)
    }

    public data class OpenID(val baseUrl: String) : ServiceConfigurationProvider() {
        /**
         * Runs the HTTP request on the IO dispatcher; any failure from the request or from parsing
         * is rethrown as the result of Error.toServiceError with the baseUrl.
         */
        public override suspend fun fetch(): ServiceConfiguration = withContext(
            Dispatchers.IO
        ) {
            val url = "$baseUrl/.well-known/openid-configuration"
            try {
                val resp = Fuel.get(url).awaitResult(StringDeserializer()).fold({
                    // Parsing happens before caching, so a body that fails to parse is never
                    // stored.
                    val model = ServiceConfigurationDocumentModel.serializer().parse(it)
                    serviceCache.set(baseUrl, it)
                    model
                }, { error -> throw error })
                resp
            } catch (e: Exception) {
                throw Error.toServiceError(e, baseUrl)
            }
        }

        public fun getCachedConfig(): ServiceConfiguration? {
            // Returns null when nothing is stored for baseUrl or when the stored JSON fails to
            // parse, because runCatching swallows the exception.
            return runCatching {
                serviceCache.getStoredJson(baseUrl).let {
                    if (it == null)
                        null
                    else
                        ServiceConfigurationDocumentModel.serializer().parse(it)
                }
            }.getOrNull()
        }

    }
}
