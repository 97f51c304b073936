/*
 * Builds a signed Signature header for an HTTP POST. createSignatureHeader forms a domain
 * separator from the client id, key, random nonce and hex timestamp, then joins it with the
 * method, relative URL, content type and body into one byte message. That message is hashed with
 * SHA-512, prefixed with WONDER, and signed with Ed25519 computed inline on low-level primitives.
 * relativeUrl and the little-endian Long encoder feed the message, and no state is kept between
 * calls.
 */
package r10.one.auth

import android.net.Uri
import com.github.kittinunf.fuel.core.Method
import com.valvilio.crypto.nacl.lowlevel.Ed25519
import r10.one.auth.internal.Ed25519KeyPair
import r10.one.auth.internal.base64.decode
import r10.one.auth.internal.base64.encode
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

object EphemeralKey {

    // Prefix placed before the message digest that gets signed
    internal val WONDER: ByteArray = listOf(
        0x16, 0xf1, 0xf8, 0x8f, 0xea, 0x21, 0x5f, 0xa9, 0xac, 0x30, 0xbb, 0x05,
        0xd3, 0xc9, 0x05, 0x8d, 0x12, 0xcd, 0x2f, 0x60, 0x9a, 0x84, 0xec, 0x12,
        0x25, 0xa3, 0x08, 0x5e, 0xd2, 0x9b, 0x69, 0x41, 0x1d, 0x81, 0xf3, 0xc8,
        0xdb, 0x5f, 0xc0, 0x05, 0x67, 0x9d, 0xbd, 0x06, 0xed, 0x37, 0x02, 0x1b,
        0x32, 0x90, 0xfb, 0x0b, 0xa6, 0xba, 0xf8, 0xc2, 0x5b, 0x82, 0xc8, 0xf0,
        0x5f, 0xce, 0xee, 0x6a
    ).map { it.toByte() }.toByteArray()

    @Throws(NoSuchAlgorithmException::class)
    internal fun createSignatureHeader(
        clientId: String,
        ed25519KeyPair: Ed25519KeyPair,
        httpRequestBody: String,
        url: String,
    ): String {
        val contentType = "application/json"

        val nonceBytes = ByteArray(16)
        // A fresh 16-byte random nonce per call makes two headers for the same body differ.
        SecureRandom().nextBytes(nonceBytes)

        val nonce = encode(nonceBytes)
        val now = System.currentTimeMillis() / 1000

        // Seconds are written as lowercase hex without padding, e.g. 255 becomes "ff".
        val timestamp = String.format("%x", now)

        val domainSeparator = "1a.${clientId}.${ed25519KeyPair.x}.$nonce.${timestamp}"
        val aad = "".toByteArray(Charsets.UTF_8)
        val method = Method.POST.value

        // header, method, relative url and content type are NUL-terminated,
        // followed by the body and aad lengths and then the body and aad themselves
        val bodyBytes = httpRequestBody.toByteArray(Charsets.UTF_8)
        // Each length is 8 bytes little-endian, so a 5-byte body contributes 05 followed by seven
        // zero bytes.
        val message = domainSeparator.toByteArray(Charsets.UTF_8) + 0.toByte() +
            method.toByteArray(Charsets.UTF_8) + 0.toByte() +
            relativeUrl(url).toByteArray(Charsets.UTF_8) + 0.toByte() +
            contentType.toByteArray(Charsets.UTF_8) + 0.toByte() +
            bodyBytes.size.toLong().toByteArray() +
            aad.size.toLong().toByteArray() +
            httpRequestBody.toByteArray(Charsets.UTF_8) + aad
        val messageBody = WONDER + get512Digest(message)

        val keyPair = Ed25519KeyPair.fromPrivateKey(decode(ed25519KeyPair.d))
        val secretKey = decode(keyPair.d) + decode(keyPair.x)

        // Ed25519 signature of messageBody with the 64 byte secret key (seed followed by public key)
        val length = messageBody.size
        val digest = try {
            MessageDigest.getInstance("SHA-512")
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("SHA-512 not supported by crypto provider.")
        }
        // The first 32 bytes of secretKey are hashed, then bits are cleared and set in bytes 0 and
        // 31 (standard Ed25519 clamping) so the low half of result becomes the signing scalar.
        digest.update(secretKey, 0, 32)
        val result = digest.digest()
        result[0] = (result[0].toInt() and 0xf8).toByte()
        result[31] = ((result[31].toInt() and 0x7f) or 0x40).toByte()
        digest.reset()
        // The deterministic nonce comes from the upper 32 bytes of that hash plus the message, so
        // the same key and message always yield the same point R.
        digest.update(result, 32, 32)
        digest.update(messageBody, 0, length)
        val nonceHash = digest.digest()
        val sig = ByteArray(64)
        val result1 = arrayOf(
            LongArray(16),
            LongArray(16),
            LongArray(16),
            LongArray(16)
        )
        // The nonce is reduced modulo the group order, multiplied by the base point, and packed
        // into the first 32 bytes of sig as R.
        Ed25519.reduce(nonceHash)
        Ed25519.scalarBase(nonceHash, result1)
        Ed25519.pack(sig, result1)
        digest.reset()
        // The challenge hashes R, the last 32 bytes of secretKey and the message, and is then
        // reduced.
        digest.update(sig, 0, 32)
        digest.update(secretKey, 32, 32)
        digest.update(messageBody, 0, length)
        val scalar = digest.digest()
        Ed25519.reduce(scalar)
        val signature = LongArray(64)
        // Schoolbook multiply of challenge by scalar plus nonce, kept in 64 wide limbs so the
        // carries are left for modL.
        for (i in 0 until 32) {
            signature[i] = (nonceHash[i].toInt() and 255).toLong()
        }
        for (i in 0 until 32) {
            for (j in 0 until 32) {
                signature[i + j] += (scalar[i].toInt() and 255).toLong() * (result[j].toInt() and 255).toLong()
            }
        }
        // modL reduces the sum and writes the second 32 bytes of sig, completing the 64-byte
        // signature.
        Ed25519.modL(32, sig, signature)
        return "Signature $domainSeparator.${encode(sig)}"
    }

    private fun relativeUrl(url: String): String {
        val uri = Uri.parse(url)
        // A URL with no parseable path throws NotImplementedError; otherwise "/a/b" with no query
        // becomes "/a/b?", and with query x=1 becomes "/a/b?x=1".
        val path = uri?.path ?: throw NotImplementedError("The service doesn't implement an artifact endpoint")
        return if (uri.encodedQuery.isNullOrEmpty()) {
            "$path?"
        } else {
            "$path?${uri.encodedQuery}"
        }
    }

    private fun Long.toByteArray(): ByteArray =
        ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(this).array()

    private fun get512Digest(value: ByteArray) = MessageDigest.getInstance("SHA-512").digest(value)
}
