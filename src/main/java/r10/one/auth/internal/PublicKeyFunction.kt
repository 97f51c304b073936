/*
 * Decodes the alias stored under "alias", which CreateKeyFunction builds from the public key
 * bytes; null when none is stored.
 */
package r10.one.auth.internal

import android.content.Context
import r10.one.auth.internal.base64.decode

internal object PublicKeyFunction : (Context) -> PublicKey? {
    override fun invoke(context: Context): PublicKey? =
        context.getSharedPreferences("r10.one.auth.master_key", Context.MODE_PRIVATE)
            .getString("alias", null)?.let {
                PublicKey(decode(it))
            }
}
