package r10.one.auth;

/**
 * How the SDK stores secrets (built by SecurityPolicyBuilder).
 */
public interface SecurityPolicy {
    /** Sessions are kept in memory only. */
    boolean getPersistenceDisabledForTesting();

    /** Seconds a user authentication stays valid for the master key. */
    int getUserPresenceGracePeriod();

    /** The master key does not require user presence. */
    boolean getUserPresenceDisabled();
}
