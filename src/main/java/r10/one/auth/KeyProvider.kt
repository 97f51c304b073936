package r10.one.auth

import r10.one.auth.internal.PublicKey
import r10.one.auth.internal.SecretKey

/**
 * Callers get both halves of the key pair through this single provider.
 */
public interface KeyProvider {
    /**
     * The public key.
     */
    public fun publicKey(): PublicKey

    /**
     * The secret key.
     */
    public fun secretKey(): SecretKey
}
