/*
 * Mutable holder that the lambda of buildSessionRequest fills in; the internal constructor keeps
 * its creation inside this module.
 */
package r10.one.auth

public class SessionRequestBuilder internal constructor() {
    public var scope: Set<String>? = null

    public var preferredAccount: String? = null

    /**
     * A plain string here; buildSessionRequest wraps it in IDToken.
     */
    public var idToken: String? = null

    public var federatedToken: String? = null

    public var legacyCredential: LegacyCredential? = null

    public var requiredUserInfo: Set<String>? = null
}
