/*
 * Holds a public key that must be exactly 32 bytes, and compares, hashes and prints it by the
 * array's content rather than by its identity.
 */
package r10.one.auth.internal

import r10.one.auth.internal.base64.encode

data class PublicKey(
    val bytes: ByteArray
) {
    init {
        val version = bytes.size
        if (version != 32) throw IllegalArgumentException("Invalid key size".toString())
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is PublicKey -> false
        else -> bytes contentEquals other.bytes
    }

    override fun hashCode() = bytes.contentHashCode()

    override fun toString() = encode(bytes)
}
