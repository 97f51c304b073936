/*
 * Loads the master secret from the "alias"/"key" entries, creating and storing a new one when
 * decryption yields nothing, and wraps the bytes in a SecretKey.
 */
package r10.one.auth.internal

import android.app.KeyguardManager
import android.content.Context

internal object MasterKeyFunction : (Context, Int, Boolean) -> SecretKey {
    override fun invoke(context: Context, validFor: Int, userPresenceDisabled: Boolean): SecretKey =
        run {
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
            val actualRequireUserPresence = (keyguardManager?.isDeviceSecure == true) && !userPresenceDisabled
            val newKey = SecretKey()

            // A changed requirement makes decryptStoredKey clear the entries and return null, so a
            // fresh key is created under the new requirement.
            SecretKey(
                AndroidKeystore.decryptStoredKey(
                    context,
                    "alias",
                    "key",
                    actualRequireUserPresence
                ) ?: AndroidKeystore.createKey(
                    context,
                    validFor,
                    actualRequireUserPresence,
                    "alias",
                    "key",
                    newKey
                )
            )
        }
}
