/*
 * Holds three security settings as an immutable value: a grace period and two disable flags,
 * returned through the SecurityPolicy getters, with equality, hashing and toString all covering
 * the same three fields.
 */
package r10.one.auth

internal class DefaultSecurityPolicy(
    private val userPresenceGracePeriod: Int,
    private val persistenceDisabledForTesting: Boolean,
    private val userPresenceDisabled: Boolean
) : SecurityPolicy {
    /**
     * Two policies are equal only when the other object is also a DefaultSecurityPolicy and all
     * three fields match, which keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultSecurityPolicy) return false

        if (persistenceDisabledForTesting != other.persistenceDisabledForTesting) return false
        if (userPresenceGracePeriod != other.userPresenceGracePeriod) return false
        if (userPresenceDisabled != other.userPresenceDisabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: persistence disabled true, grace 30, presence disabled false gives 1, then
        // 31*1+30=61, then 31*61+0=1891.
        var result = if (persistenceDisabledForTesting) 1 else 0
        result = 31 * result + userPresenceGracePeriod
        result = 31 * result + (if (userPresenceDisabled) 1 else 0)
        return result
    }

    override fun getPersistenceDisabledForTesting(): Boolean {
        return persistenceDisabledForTesting
    }

    override fun getUserPresenceGracePeriod(): Int {
        return userPresenceGracePeriod
    }

    override fun getUserPresenceDisabled(): Boolean {
        return userPresenceDisabled
    }

    override fun toString(): String {
        return "DefaultSecurityPolicy(persistenceDisabledForTesting=$persistenceDisabledForTesting, userPresenceGracePeriod=$userPresenceGracePeriod, userPresenceDisabled=$userPresenceDisabled)"
    }
}
