package r10.one.auth

import r10.one.auth.internal.SDKKeyStore

class DefaultClientBuilder {
    /**
     *  The service configuration for the service.
     *  Cannot be set together with [serviceUrl].
     */
    var serviceConfiguration: ServiceConfiguration? = null
        set(value) {
            // Each setter checks the other field, so whichever of the two is set second throws;
            // setting either back to null is always allowed.
            if (value != null && serviceUrl != null) {
                throw IllegalArgumentException("Cannot set both serviceUrl and serviceConfiguration")
            }
            field = value
        }

    /**
     * The base url of the service.
     * Cannot be set together with [serviceConfiguration].
     */
    var serviceUrl: String? = null
        set(value) {
            if (value != null && serviceConfiguration != null) {
                throw IllegalArgumentException("Cannot set both serviceUrl and serviceConfiguration")
            }
            field = value
        }

    /**
     * The clientId of the end service.
     */
    lateinit var clientId: String

    // The keystore used for persistence.
    internal var keystore: SDKKeyStore? = null

    // The security policy followed when storing secrets.
    var securityPolicy: SecurityPolicy = SecurityPolicyBuilder().build()

    fun securityPolicy(block: SecurityPolicyBuilder.() -> Unit) {
        securityPolicy = SecurityPolicyBuilder().apply(block).build()
    }
}
