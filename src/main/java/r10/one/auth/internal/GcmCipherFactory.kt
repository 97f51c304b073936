package r10.one.auth.internal

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

internal object GcmCipherFactory : (Int, Key) -> Cipher {
    // the nonce is a fixed all-zero array, so decryption rebuilds the same parameters
    override fun invoke(mode: Int, key: Key): Cipher =
        ByteArray(12).let {
            Cipher.getInstance("AES/GCM/NoPadding").apply {
                init(mode, key, GCMParameterSpec(128, it))
            }
        }
}
