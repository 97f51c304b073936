/*
 * Keeps secret byte strings in the private SharedPreferences file r10.one.auth.master_key, each
 * encrypted with AES-GCM under its own Android Keystore key. CreateKeyFunction writes a record of
 * Keystore alias, Base64 ciphertext and auth flag, and decryptStoredKey reads it back. The master
 * key, the ephemeral Ed25519 seeds and the metadata key each use their own pair of preference
 * names. Callers load first and create only when null comes back.
 */
package r10.one.auth.internal

import android.content.Context
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.UserNotAuthenticatedException
import java.security.Key
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import r10.one.auth.UserPresenceRequiredError
import r10.one.auth.internal.base64.decode

internal object AndroidKeystore : SDKKeyStore {
    /**
     * Shared with CreateKeyFunction, which writes entries here; every use calls load(null) first.
     */
    val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore")

    private val createKeyFunction: (
        context: Context,
        validFor: Int,
        requireUserPresence: Boolean,
        keystoreEntryKey: String,
        cryptoKey: String,
        secretKey: SecretKey
    ) -> ByteArray = CreateKeyFunction

    private val masterKeyFunction: (
        context: Context,
        validFor: Int,
        userPresenceDisabled: Boolean
    ) -> SecretKey = MasterKeyFunction

    private val publicKeyFunction: (
        context: Context
    ) -> PublicKey? = PublicKeyFunction

    val gcmCipherFactory: (Int, Key) -> Cipher = GcmCipherFactory

    private val ecbCipherFactory: (Int, Key) -> Cipher = EcbCipherFactory

    val createKey get() = createKeyFunction
    override val masterKey get() = masterKeyFunction
    override val publicKey get() = publicKeyFunction

    /**
     * Draws a random 32-byte seed, builds the pair from it and stores the seed under names derived
     * from the pair's kid, with validity 0 and no user presence; only the pair is returned.
     */
    override fun createKeyPair(context: Context): Ed25519KeyPair {
        val seed = ByteArray(32).apply {
            SecureRandom().nextBytes(this)
        }
        val ephemeral = Ed25519KeyPair.fromPrivateKey(seed).also { secret ->
            createKeyFunction(
                context,
                0,
                false,
                "alias_ephemeral_${secret.kid}",
                "key_ephemeral_${secret.kid}",
                SecretKey(seed)
            )
        }
        return ephemeral
    }

    /**
     * Removes the two preference entries that createKeyPair wrote for this kid, so
     * loadEphemeralKeyPair then returns null.
     */
    override fun deleteKey(context: Context, kid: String) {
        context.getSharedPreferences("r10.one.auth.master_key", Context.MODE_PRIVATE)
            .edit().apply {
                remove("alias_ephemeral_$kid")
                remove("key_ephemeral_$kid")
            }.apply()
    }

    fun decryptStoredKey(
        context: Context,
        keystoreEntryKey: String,
        cryptoKey: String,
        requireAuth: Boolean
    ): ByteArray? {
        val sharedPreferences = context.getSharedPreferences("r10.one.auth.master_key", Context.MODE_PRIVATE)

        // A stored auth flag that differs from requireAuth clears the "alias" and "key" entries
        // and reports no key, so the caller creates a new one; e.g. stored true with requested
        // false gives null.
        if (sharedPreferences.contains("${cryptoKey}_require_auth")) {
            val previousRequirement = sharedPreferences.getBoolean("${cryptoKey}_require_auth", false)
            if (previousRequirement != requireAuth) {
                // delete the key and re-generate it
                clearMasterKey(context)
                return null
            }
        }
        try {
            sharedPreferences.getString(keystoreEntryKey, null)?.let {
                // The Keystore must be loaded before getKey; a missing alias, Keystore key or
                // ciphertext all fall through to null.
                keyStore.load(null)
                val key = keyStore.getKey(it, null)
                if (key != null) {
                    sharedPreferences.getString(cryptoKey, null)?.let {
                        val cipherText = decode(it)
                        return gcmCipherFactory(Cipher.DECRYPT_MODE, key).doFinal(cipherText)
                    }
                }
            }
        } catch (e: UserNotAuthenticatedException) {
            throw UserPresenceRequiredError(e)
        } catch (e: KeyPermanentlyInvalidatedException) {
            return null
        }
        return null
    }

    fun loadEphemeralKeyPair(context: Context, kid: String): Ed25519KeyPair? {
        val sk = decryptStoredKey(
            context,
            "alias_ephemeral_$kid",
            "key_ephemeral_$kid",
            false
        ) ?: return null
        return Ed25519KeyPair.fromPrivateKey(sk)
    }

    /**
     * Returns the stored metadata AES key, or on first use generates 32 random bytes, stores them
     * and returns those.
     */
    fun getMetadataKey(context: Context): SecretKeySpec {
        var keyBytes = decryptStoredKey(
            context,
            "metadata_alias",
            "metadata_key",
            false
        )
        if (keyBytes == null) {
            keyBytes = ByteArray(32).apply {
                SecureRandom().nextBytes(this)
            }
            createKeyFunction(
                context,
                0,
                false,
                "metadata_alias",
                "metadata_key",
                SecretKey(keyBytes)
            )
        }
        return SecretKeySpec(keyBytes, "AES")
    }

    /**
     * Forgets the master key record only; ephemeral and metadata entries stay.
     */
    fun clearMasterKey(context: Context) {
        context.getSharedPreferences("r10.one.auth.master_key", Context.MODE_PRIVATE)
            .edit().apply {
                remove("alias")
                remove("key")
            }.apply()
    }
}
