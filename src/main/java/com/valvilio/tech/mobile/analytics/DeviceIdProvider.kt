/*
 * Produces a device identifier when an instance is built. A value already stored in preferences is
 * reused. Otherwise ANDROID_ID is hashed into a zero-padded hex string and saved back. The hash is
 * MD5 unless StringExtension.hashAlgorithm names another algorithm. The companion's settable
 * instance is the only source for getIdentifier and deviceId, so they yield null or an empty
 * string until it is assigned.
 */
package com.valvilio.tech.mobile.analytics

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import com.valvilio.tech.mobile.sdkutils.PreferencesUtil
import com.valvilio.tech.mobile.sdkutils.StringExtension
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Provides a device unique identifier
 */
internal class DeviceIdProvider(context: Context) {
    private val contentResolver: ContentResolver = context.contentResolver
    /**
     * This is computed during construction and reaches getAndroidId, so contentResolver must be
     * declared and initialised before it.
     */
    val identifier = getStoredIdentifier(context)

    private fun getStoredIdentifier(context: Context): String? {
        // Package name plus suffix, e.g. "com.example.app" gives "com.example.app.rat.identifier".
        val key = context.packageName + KEY_SUFFIX_IDENTIFIER
        var identifier = PreferencesUtil.getString(context, key, IDENTIFIER_KEY, null)

        if (identifier == null) {
            getAndroidId()?.let { android_id ->
                try {
                    // The digest is read as a positive number, and %032x pads it to 32 hex digits,
                    // so leading zero bytes of a 128-bit digest are not lost.
                    val bi = BigInteger(1, MessageDigest.getInstance(StringExtension.hashAlgorithm ?: "MD5")
                        .digest(android_id.toByteArray(Charset.forName("UTF-8"))))
                    // Pad with leading zeros
                    identifier = String.format("%032x", bi)
                } catch (e: NoSuchAlgorithmException) {
                    StringExtension.logger.debugWithThrowable("MD5 not available, aborting hash", e)
                }
            }
        }
        // A value loaded from preferences is written back unchanged. A null result is never
        // stored, so the next construction retries.
        identifier?.let {
            PreferencesUtil.saveString(context, key, IDENTIFIER_KEY, it)
        }
        return identifier
    }

    /**
     * The Android's ANDROID_ID. This is a 64-bit quantity that is generated and stored when the
     * device first boots. This value is used for tracking unique users.
     *
     * @return Android ID
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? {
        val androidId =  Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // An empty ANDROID_ID is treated like a missing one, so nothing is hashed from it.
        if (androidId.isNullOrEmpty()) {
            return null
        }
        return androidId
    }

    companion object {
        private const val KEY_SUFFIX_IDENTIFIER = ".rat.identifier"
        private const val IDENTIFIER_KEY = "identifier_key"
        internal var instance: DeviceIdProvider? = null
        internal val deviceId: String
            get() = getIdentifier() ?: ""
        internal fun getIdentifier(): String? {
            // An empty identifier counts as absent; deviceId turns both cases into an empty
            // string.
            return instance?.identifier.takeUnless { it.isNullOrEmpty() }
        }
    }
}
