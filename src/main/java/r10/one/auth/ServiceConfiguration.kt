/*
 * Describes a service configuration and builds one from a URL. from prefers the cached OpenID
 * document plus the CAT configuration stored under its tokenAuthority, returns that at once and
 * refetches in the background. If either part is absent, fails to parse or is not a document
 * model, it waits for fromServer instead.
 */
package r10.one.auth

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import r10.one.auth.internal.ServiceConfigurationDocumentModel
import r10.one.auth.internal.parse

interface ServiceConfiguration {

    val issuer: String
    val supportedUILocales: Set<String>?

    val authorizationEndpoint: String
    val tokenEndpoint: String
    val revocationEndpoint: String

    val supportedScopes: Set<String>?
    val supportedClaims: Set<String>?

    var tokenAuthority: String? //CAT Provider

    companion object {

        suspend fun fromServer(url: String): ServiceConfiguration {
            val config = ServiceConfigurationProvider.OpenID(url).fetch()
            // Throws if the fetched document has no token authority.
            val tokenAuthority = config.tokenAuthority!!
            val configuration = CatConfiguration.discover(tokenAuthority)
            // Only a document model can hold the CAT configuration; other implementations are
            // returned without it.
            if (config is ServiceConfigurationDocumentModel)
                config.catConfiguration = configuration
            return config
        }

        suspend fun from(url: String): ServiceConfiguration {
            val cachedConfig = ServiceConfigurationProvider.OpenID(url).getCachedConfig()
            val tokenAuthority = cachedConfig?.tokenAuthority
            // A missing document, missing authority, absent stored JSON or a parse failure all
            // give null here.
            val cachedCatConfiguration = if (cachedConfig == null) {
                null
            } else if (tokenAuthority == null) {
                null
            } else runCatching {
                serviceCache.getStoredJson(tokenAuthority)?.let { CatConfiguration.serializer().parse(it) }
            }.getOrNull()

            return when {
                cachedCatConfiguration == null -> fromServer(url)
                cachedConfig !is ServiceConfigurationDocumentModel -> fromServer(url)
                else -> cachedConfig.also {
                    it.catConfiguration = cachedCatConfiguration
                    // Refresh the cached configuration in the background
                    GlobalScope.launch {
                        // Errors are swallowed and the fetched result is discarded.
                        runCatching {
                            fromServer(url)
                        }
                    }
                }
            }
        }

    }

}
