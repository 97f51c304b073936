/*
 * Declares the key-store contract: creating Ed25519 key pairs, deleting keys by kid, and supplying
 * keys.
 */
package r10.one.auth.internal

import android.content.Context

internal interface SDKKeyStore {
    fun createKeyPair(context: Context): Ed25519KeyPair
    val publicKey: (Context) -> PublicKey?
    fun deleteKey(context: Context, kid: String)
    val masterKey: (Context, Int, Boolean) -> SecretKey
}
