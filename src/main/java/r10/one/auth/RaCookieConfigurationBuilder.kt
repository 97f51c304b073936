/*
 * Mutable holder for a service value; reading it before assignment throws.
 */
package r10.one.auth

class RaCookieConfigurationBuilder {
    lateinit var service: String
}
