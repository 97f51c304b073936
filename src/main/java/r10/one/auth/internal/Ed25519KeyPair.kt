/*
 * Derives an Ed25519 public key from a 32-byte seed and stores it, with the encoded seed and a key
 * id, in a serializable JWK-style record whose kty, crv and use are fixed by the secondary
 * constructor. fromPrivateKey hashes the seed with SHA-512, clamps the result, gets the public
 * point from it and packs that point into x. The kid is a SHA-256 hash of a JSON string built from
 * x.
 */
package r10.one.auth.internal

import com.valvilio.crypto.nacl.lowlevel.Ed25519
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.serialization.Serializable
import r10.one.auth.internal.base64.decode
import r10.one.auth.internal.base64.encode

@Serializable
internal data class Ed25519KeyPair(
    val kty: String,
    val crv: String,
    val x: String,
    internal val d: String = "",
    val use: String,
    val kid: String,
) {
    constructor(
        x: String,
        d: String,
        kid: String,
    ) : this(
        kty = "OKP",
        crv = "Ed25519",
        x = x,
        d = d,
        use = "sig",
        kid = kid,
    )

    /**
     * Decodes x, puts the two bytes of "1a" and one zero byte in front, and then encodes the whole
     * array again.
     */
    fun prefixedX() = "1a".encodeToByteArray()
        .plus(0x00.toByte())
        .plus(decode(x))
        .let { encode(it) }

    companion object {
        fun fromPrivateKey(secretKey: ByteArray): Ed25519KeyPair {
            val publicKey = ByteArray(32)

            // Only the first 32 bytes are used to derive the key, so longer input is accepted, but
            // all of it still goes into d.
            if (secretKey.size - 0 < 32) {
                throw RuntimeException("Private Key must be at least 32 bytes long")
            } else {
                val sha512 = try {
                    MessageDigest.getInstance("SHA-512")
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException("SHA-512 not supported by crypto provider.")
                }

                sha512.update(secretKey, 0, 32)
                val privateKey = sha512.digest()
                // Clamp the scalar as required by Ed25519
                privateKey[0] = (privateKey[0].toInt() and 248).toByte()
                privateKey[31] = (privateKey[31].toInt() and 127).toByte()
                privateKey[31] = (privateKey[31].toInt() or 64).toByte()
                // scalarBase fills the four 16-limb arrays from the clamped scalar, and pack then
                // writes them as 32 bytes into publicKey.
                val p = arrayOf(LongArray(16), LongArray(16), LongArray(16), LongArray(16))
                Ed25519.scalarBase(privateKey, p)
                Ed25519.pack(publicKey, p)
                val x = encode(publicKey)
                // The key id is the SHA-256 hash of the canonical public JWK
                val stringToHash = """{"crv":"Ed25519","kty":"OKP","x":"$x"}"""
                val shaDigest = MessageDigest.getInstance("SHA-256").digest(stringToHash.encodeToByteArray())
                val kid = encode(shaDigest)

                // d holds the encoding of the whole secretKey, not the hashed scalar.
                return Ed25519KeyPair(x, encode(secretKey), kid)
            }
        }
    }

}
