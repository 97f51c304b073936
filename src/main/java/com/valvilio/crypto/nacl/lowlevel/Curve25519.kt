/*
 * X25519 scalar multiplication over 32-byte little-endian arrays, done by Bouncy Castle. Each call
 * returns a fresh 32-byte array. Salsa20 uses it for the ephemeral public key and for shared
 * secrets.
 */
package com.valvilio.crypto.nacl.lowlevel

import org.bouncycastle.math.ec.rfc7748.X25519

/**
 * X25519 (TweetNaCl crypto_scalarmult), done by Bouncy Castle.
 */
object Curve25519 {
    /** The public key of the 32 byte secret key n: n * basepoint. */
    fun scalarMultBase(n: ByteArray): ByteArray = ByteArray(32).also {
        X25519.scalarMultBase(n, 0, it, 0)
    }

    /** The shared point n * p. */
    fun scalarMult(n: ByteArray, p: ByteArray): ByteArray = ByteArray(32).also {
        X25519.scalarMult(n, 0, p, 0, it, 0)
    }
}
