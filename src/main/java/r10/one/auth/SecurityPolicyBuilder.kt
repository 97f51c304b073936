package r10.one.auth

class SecurityPolicyBuilder {

    var userPresenceGracePeriod: Int = 300
    private val maxGracePeriod = 86400
    var persistenceDisabledForTesting: Boolean = false
    var userPresenceDisabled: Boolean = false

    fun build(): SecurityPolicy {
        // The value is passed on unchanged; for example, 90000 also disables user presence, and
        // later builds on this builder keep it disabled.
        if (userPresenceGracePeriod > maxGracePeriod) {
            userPresenceDisabled = true
        }
        return DefaultSecurityPolicy(
            userPresenceGracePeriod,
            persistenceDisabledForTesting,
            userPresenceDisabled
        )
    }
}
