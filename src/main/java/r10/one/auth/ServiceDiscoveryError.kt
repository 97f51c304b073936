/*
 * Error carrying the endpoint whose service configuration failed to load.
 */
package r10.one.auth

public class ServiceDiscoveryError(public val endpoint: String, e: Throwable? = null)
    : NetworkError("Failed to load service configuration", e)
