/*
 * Collects settings inside getToken's setup lambda; baseUrl, service and scope must be assigned,
 * while proxyAudience may stay null.
 */
package r10.one.auth.rae

class ConfigurationBuilder {
    lateinit var baseUrl: String
    lateinit var service: String
    lateinit var scope: Set<String>
    var proxyAudience: String? = null

    internal val build: Configuration
        get() = Configuration(
                baseUrl = baseUrl,
                service = service,
                scope = scope,
                proxyAudience = proxyAudience
        )
}
