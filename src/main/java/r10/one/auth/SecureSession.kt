/*
 * Implements Storage over an app-private SharedPreferences file. Each value is sealed with a
 * Salsa20 sealed box to the provider's public key and stored Base64-encoded. get reverses this
 * with the secret key, while remove and keys work on the file without the key provider.
 */
package r10.one.auth

import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatActivity

import com.valvilio.crypto.nacl.lowlevel.Salsa20

import java.security.SecureRandom

import r10.one.auth.internal.base64.decode
import r10.one.auth.internal.base64.encode

internal class SecureSession(
    context: AppCompatActivity,
    private val keyProvider: AndroidKeyProvider
) : Storage {
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "r10.one.auth.id_sdk",
        Context.MODE_PRIVATE
    )

    override fun put(key: String, value: String) {
        val publicKey = keyProvider.publicKey()
        // Writing needs only the public key; reading a value back needs the secret key from the
        // same provider.
        val encrypted = Salsa20.SealedBox.seal(
            publicKey.bytes,
            value.toByteArray(),
            SecureRandom()
        )
        val base64Encoded = encode(encrypted)
        // apply writes to disk asynchronously, so put returns before the value is persisted.
        preferences.edit().putString(key, base64Encoded).apply()
    }

    override fun get(key: String): String? {
        return preferences.getString(key, null)?.let {
            val keyPair = keyProvider.secretKey()
            val encrypted = decode(it)
            // The secret key bytes come first, then the public key bytes. get returns null when
            // the key is absent or when open yields null.
            Salsa20.SealedBox.open(keyPair.bytes + keyPair.pk.bytes, encrypted)?.let { bytes ->
                String(bytes)
            }
        }
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    override fun keys(): Set<String> {
        // Returns a new set of every key in the file, including keys not written through put.
        return preferences.all.keys.toSet()
    }
}
