/*
 * Immutable settings for one token request, produced by ConfigurationBuilder.
 */
package r10.one.auth.rae

data class Configuration(
        val baseUrl: String,
        val service: String,
        val scope: Set<String>,
        val proxyAudience: String?
)
