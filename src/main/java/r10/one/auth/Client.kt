/*
 * Defines an authentication client that exposes its configuration, an optional security policy and
 * its client ID. It creates sessions either directly or through authenticate, whose resulting
 * PendingSession completeSession turns into a Session.
 */
package r10.one.auth

import androidx.appcompat.app.AppCompatActivity

public interface Client {
    /**
     * The getter itself can throw, so reading this property may raise ServiceDiscoveryError.
     */
    @get:Throws(ServiceDiscoveryError::class)
    public val serviceConfiguration: ServiceConfiguration
    public val securityPolicy: SecurityPolicy?
    public val clientId: String

    public suspend fun createSession(session: SessionRequest): Session

    @Throws(ServiceDiscoveryError::class)
    public suspend fun authenticate(
        session: SessionRequest,
        activity: AppCompatActivity,
        mediationOptions: MediationOptions
    )

    /**
     * Takes the PendingSession that authenticate's complete intent carries (extra "r10.pendingSession").
     */
    public suspend fun completeSession(session: PendingSession): Session
}
