/*
 * Returns an RSA/ECB/PKCS1Padding cipher already initialised with the given mode and key.
 */
package r10.one.auth.internal

import java.security.Key
import javax.crypto.Cipher

internal object EcbCipherFactory : (Int, Key) -> Cipher {
    override fun invoke(mode: Int, key: Key): Cipher =
        Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
            init(mode, key)
        }
}
