/*
 * Supplies keys from an SDKKeyStore and passes the user-presence settings to each master key
 * lookup.
 */
package r10.one.auth

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import r10.one.auth.internal.PublicKey
import r10.one.auth.internal.SDKKeyStore
import r10.one.auth.internal.SecretKey

internal class AndroidKeyProvider(
    context: AppCompatActivity,
    private val keyStore: SDKKeyStore,
    private val userPresenceGracePeriod: Int,
    private val userPresenceDisabled: Boolean
) : KeyProvider {
    private val context: Context = context

    override fun publicKey(): PublicKey {
        // A stored public key is returned as is. The master key is loaded for its pk only when the
        // store has no public key.
        return keyStore.publicKey(context) ?: keyStore.masterKey(context, userPresenceGracePeriod, userPresenceDisabled).pk
    }

    override fun secretKey(): SecretKey {
        return keyStore.masterKey(context, userPresenceGracePeriod, userPresenceDisabled)
    }
}
