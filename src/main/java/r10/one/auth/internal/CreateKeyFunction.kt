package r10.one.auth.internal

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import r10.one.auth.internal.base64.encode
import unnamed.SecurityHelpers

internal object CreateKeyFunction : (Context, Int, Boolean, String, String, SecretKey) -> ByteArray {
    override fun invoke(
        context: Context,
        validFor: Int,
        requireUserPresence: Boolean,
        keystoreEntryKey: String,
        cryptoKey: String,
        secretKey: SecretKey
    ): ByteArray {
        val sharedPreferences = context.getSharedPreferences("r10.one.auth.master_key", Context.MODE_PRIVATE)

        val keyBytes = secretKey.bytes
        // The Keystore alias is the encoded public key. PublicKeyFunction decodes this alias back
        // into the public key.
        val keyAlias = encode(secretKey.pk.bytes)

        // generate a new 256-bit AES key
        val encryptionKey = KeyGenerator.getInstance("AES").apply {
            init(256)
        }.generateKey()

        // encrypt the secret key with the new AES key
        val encrypted = encryptionKey.let {
            AndroidKeystore.gcmCipherFactory(Cipher.ENCRYPT_MODE, it)
        }.doFinal(keyBytes)

        // A null service skips Keystore and preference storage but still returns the raw key
        // bytes, so the key lives only in memory.
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager

        // on a secure device, use of the stored AES key is bound to user authentication
        val keyProtection = KeyProtection.Builder(
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).apply {
            setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            // Auth binding and validity apply only on a secure device. On other devices the key is
            // stored without any auth requirement.
            if (keyguardManager?.isDeviceSecure == true) {
                setUserAuthenticationRequired(requireUserPresence)
                // Above Q, the validity is set through SecurityHelpers. Older versions use the
                // deprecated seconds-based setter.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    SecurityHelpers.setAuthenticationValidity(this, validFor)
                } else {
                    @Suppress("DEPRECATION")
                    setUserAuthenticationValidityDurationSeconds(validFor)
                }
            }
        }.build()

        // nothing is stored when the keyguard service is unavailable
        if (keyguardManager != null) {
            // save the AES key in the Android Keystore, using the encoded public key as alias
            AndroidKeystore.keyStore.apply {
                load(null)
                setEntry(
                    keyAlias,
                    KeyStore.SecretKeyEntry(encryptionKey),
                    keyProtection
                )
            }

            // save the alias, the encrypted key material and the auth requirement of the crypto key
            sharedPreferences.edit().apply {
                putString(keystoreEntryKey, keyAlias)
                putString(cryptoKey, encode(encrypted))
                // This flag is compared by decryptStoredKey on the next read to detect a change in
                // the auth requirement.
                putBoolean("${cryptoKey}_require_auth", requireUserPresence)
            }.apply()
        }
        return keyBytes
    }
}
