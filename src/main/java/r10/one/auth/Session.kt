package r10.one.auth

import r10.one.auth.idtoken.IDToken

/**
 * Links a SessionRequest to the ID token and ephemeral key used when requesting artifacts.
 */
public interface Session {
    /** The session request. */
    public val request: SessionRequest

    /** A valid ID Token. */
    public val idToken: IDToken

    /** The current ephemeral signing key. */
    public val currentEphemeralKey: Ed25519Signer?

    /** Request an artifact. */
    public suspend fun requestArtifact(request: ArtifactRequest): ArtifactResponse

    /** Ends the current session. */
    public suspend fun endSession()
}
