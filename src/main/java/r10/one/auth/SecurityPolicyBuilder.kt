package r10.one.auth

class SecurityPolicyBuilder {

    var userPresenceGracePeriod: Int = 300
    private val maxGracePeriod = 86400
    var persistenceDisabledForTesting: Boolean = false
    private var clamped: Boolean = false

    fun build(): SecurityPolicy {
        // The value is passed on unchanged; for example, 90000 only sets clamped. clamped is never
        // reset, so later builds on this builder report it too.
        if (userPresenceGracePeriod > maxGracePeriod) {
            clamped = true
        }
        return DefaultSecurityPolicy(
            userPresenceGracePeriod,
            persistenceDisabledForTesting,
            clamped
        )
    }
}
