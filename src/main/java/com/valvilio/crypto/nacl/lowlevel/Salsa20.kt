/*
 * Builds NaCl-style sealed boxes. seal draws a random ephemeral X25519 key, derives a shared key
 * with Curve25519 and HSalsa20, and encrypts with XSalsa20 and Poly1305; open reverses this with
 * the recipient's key pair. The first 32 keystream bytes become the one-time Poly1305 key and the
 * rest encrypt the message. A box is therefore 16 bytes longer than its plaintext, and a sealed
 * box 48.
 */
package com.valvilio.crypto.nacl.lowlevel

import java.security.MessageDigest
import java.security.SecureRandom
import org.bouncycastle.crypto.digests.Blake2bDigest
import org.bouncycastle.crypto.engines.Salsa20Engine
import org.bouncycastle.crypto.engines.XSalsa20Engine
import org.bouncycastle.crypto.macs.Poly1305
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.crypto.params.ParametersWithIV

/**
 * XSalsa20-Poly1305 boxes (TweetNaCl crypto_box), the stream cipher and MAC done by Bouncy Castle.
 */
object Salsa20 {
    /**
     * The 16 constant bytes, read as four words on the diagonal of the HSalsa20 input.
     */
    private val SIGMA = "expand 32-byte k".toByteArray(Charsets.US_ASCII)

    /** HSalsa20 of the 32 byte key k and the 16 byte input n (crypto_core_hsalsa20). */
    private fun hsalsa20(k: ByteArray, n: ByteArray): ByteArray {
        // Little-endian 32-bit word at off; masking with 255 stops sign extension of each byte.
        fun word(b: ByteArray, off: Int) = (b[off].toInt() and 255) or ((b[off + 1].toInt() and 255) shl 8) or
            ((b[off + 2].toInt() and 255) shl 16) or ((b[off + 3].toInt() and 255) shl 24)
        val input = IntArray(16)
        // Input layout: constants at words 0, 5, 10 and 15; key at 1-4 and 11-14; the 16-byte n at
        // 6-9.
        for (i in 0 until 4) {
            input[i * 5] = word(SIGMA, i * 4)
            input[1 + i] = word(k, i * 4)
            input[6 + i] = word(n, i * 4)
            input[11 + i] = word(k, 16 + i * 4)
        }
        val x = IntArray(16)
        // Twenty rounds of the Salsa20 core. salsaCore adds the input back into its output, and
        // that addition is taken off below.
        Salsa20Engine.salsaCore(20, input, x)
        val out = ByteArray(32)
        // HSalsa20 output is words 0, 5, 10, 15, 6, 7, 8 and 9 of the raw core state, each written
        // little-endian, giving 32 bytes.
        intArrayOf(0, 5, 10, 15, 6, 7, 8, 9).forEachIndexed { j, i ->
            val w = x[i] - input[i]
            for (b in 0 until 4) out[j * 4 + b] = (w ushr (8 * b)).toByte()
        }
        return out
    }

    /** crypto_box_beforenm: the shared key of a secret key and a public key. */
    private fun beforenm(pk: ByteArray, sk: ByteArray) = hsalsa20(Curve25519.scalarMult(sk, pk), ByteArray(16))

    private fun xsalsa20(k: ByteArray, nonce: ByteArray, input: ByteArray): ByteArray {
        // A fresh engine per call with the 24-byte nonce. XOR with the keystream is the same for
        // encrypting and decrypting.
        val engine = XSalsa20Engine()
        engine.init(true, ParametersWithIV(KeyParameter(k), nonce))
        return ByteArray(input.size).also { engine.processBytes(input, 0, input.size, it, 0) }
    }

    private fun poly1305(key: ByteArray, m: ByteArray, off: Int, len: Int): ByteArray {
        // A Poly1305 key must authenticate only one message, which is why each box takes a new one
        // from its own keystream.
        val mac = Poly1305()
        mac.init(KeyParameter(key))
        mac.update(m, off, len)
        return ByteArray(16).also { mac.doFinal(it, 0) }
    }

    /** Secret box: 16 byte tag followed by the ciphertext. */
    private fun secretBox(m: ByteArray, nonce: ByteArray, k: ByteArray): ByteArray {
        // Thirty-two zero bytes in front of m come out as the raw keystream that keys Poly1305. m
        // is XORed with the stream that follows.
        val stream = xsalsa20(k, nonce, ByteArray(32) + m)
        val c = stream.copyOfRange(32, stream.size)
        // Output is the tag and then the ciphertext, so a 5-byte message gives 21 bytes.
        return poly1305(stream.copyOfRange(0, 32), c, 0, c.size) + c
    }

    private fun secretBoxOpen(box: ByteArray, nonce: ByteArray, k: ByteArray): ByteArray? {
        // Anything shorter than a tag cannot authenticate.
        if (box.size < 16) return null
        val c = box.copyOfRange(16, box.size)
        // Regenerates the same keystream so the tag is checked before any plaintext is returned.
        val stream = xsalsa20(k, nonce, ByteArray(32) + c)
        val tag = poly1305(stream.copyOfRange(0, 32), c, 0, c.size)
        // MessageDigest.isEqual compares in constant time. A mismatch returns null, not an
        // exception.
        if (!MessageDigest.isEqual(tag, box.copyOfRange(0, 16))) return null
        return stream.copyOfRange(32, stream.size)
    }

    /** Sealed boxes (crypto_box_seal): ephemeral public key, then the box under nonce blake2b(epk || pk). */
    object SealedBox {
        private fun nonce(epk: ByteArray, pk: ByteArray): ByteArray {
            // The BLAKE2b output is 24 bytes, the XSalsa20 nonce length. Both keys are read as 32
            // bytes each.
            val digest = Blake2bDigest(24 * 8)
            digest.update(epk, 0, 32)
            digest.update(pk, 0, 32)
            return ByteArray(24).also { digest.doFinal(it, 0) }
        }

        /** Encrypts m for the 32 byte public key pk. */
        fun seal(pk: ByteArray, m: ByteArray, random: SecureRandom): ByteArray {
            // A fresh ephemeral secret for every call, so each sealed message gets its own shared
            // key and nonce.
            val esk = ByteArray(32).also { random.nextBytes(it) }
            val epk = Curve25519.scalarMultBase(esk)
            // The result is the 32-byte ephemeral public key followed by the box, so a 10-byte
            // message seals to 58 bytes.
            return epk + secretBox(m, nonce(epk, pk), beforenm(pk, esk))
        }

        /** Decrypts c with the 64 byte key pair (secret key then public key); null if it does not authenticate. */
        fun open(keyPair: ByteArray, c: ByteArray): ByteArray? {
            // 48 bytes is the smallest sealed box: the ephemeral key plus the tag of an empty
            // message.
            if (c.size < 48) return null
            val sk = keyPair.copyOfRange(0, 32)
            val pk = keyPair.copyOfRange(32, 64)
            val epk = c.copyOfRange(0, 32)
            // This is the same shared key as in seal, because X25519(sk, epk) equals X25519(esk,
            // pk). The nonce is rebuilt from epk and the recipient's own public key.
            return secretBoxOpen(c.copyOfRange(32, c.size), nonce(epk, pk), beforenm(epk, sk))
        }
    }
}
