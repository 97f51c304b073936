/*
 * Holds a 32-byte secret key, filled randomly by the no-argument constructor, compared by content,
 * with its Curve25519 public key computed once.
 */
package r10.one.auth.internal

import com.valvilio.crypto.nacl.lowlevel.Curve25519
import java.security.SecureRandom
import r10.one.auth.internal.base64.encode

public class SecretKey(public val bytes: ByteArray) {
    /**
     * Runs before pk is initialised, so a 16-byte array fails here with IllegalArgumentException.
     */
    init { require(bytes.size == 32) { "Invalid key size" } }
    public constructor() : this(ByteArray(32).apply {
        SecureRandom().nextBytes(this)
    })
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecretKey) return false
        return bytes.contentEquals(other.bytes)
    }
    override fun hashCode(): Int = bytes.contentHashCode()
    override fun toString(): String = encode(bytes)
    /**
     * Derived once at construction: X25519 base point multiplication.
     */
    public val pk: PublicKey = Curve25519.scalarMultBase(bytes).let(::PublicKey)
}
