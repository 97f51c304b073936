/*
 * Computes HMAC-SHA512 of a byte array under a fixed key, and gets a fresh Mac on every call.
 */
package r10.one.auth.internal

import java.security.Key
import javax.crypto.Mac

data class HmacSha512(
    val key: Key,
) {
    /** HMAC-SHA512 of data under key. */
    operator fun invoke(data: ByteArray): ByteArray = Mac.getInstance("HmacSHA512").run {
        init(key)
        doFinal(data)
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

}
