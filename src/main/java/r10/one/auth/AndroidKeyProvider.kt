package r10.one.auth

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import r10.one.auth.internal.PublicKey
import r10.one.auth.internal.SDKKeyStore
import r10.one.auth.internal.SecretKey

internal class AndroidKeyProvider(
    context: AppCompatActivity,
    private val keyStore: SDKKeyStore,
    private val keyVersion: Int,
    private val requireUserAuth: Boolean
) : KeyProvider {
    private val context: Context = context

    override fun publicKey(): PublicKey {
        // Falls back to the public half of the master key when the store yields no stored public
        // key, which may require creating or unlocking the master key.
        return keyStore.publicKey(context) ?: keyStore.masterKey(context, keyVersion, requireUserAuth).pk
    }

    override fun secretKey(): SecretKey {
        return keyStore.masterKey(context, keyVersion, requireUserAuth)
    }
}
