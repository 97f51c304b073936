/*
 * Reports the version of a bundled SDK under a fixed key by checking whether that SDK's entry
 * class can be loaded. The versions are fixed strings and are not read from the SDKs themselves.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context

/**
 * Versions of the bundled SDKs, reported as "rsdks".
 */
internal object RealStaticInfoUtil {
    object SdkInfoKey {
        const val ANALYTICS = "analytics"
        const val PITARI = "pitari"
        val KEYS = listOf(ANALYTICS, PITARI)
    }

    /**
     * The SDK's version when its classes are in the app, else null.
     */
    fun getSdkInfoValue(context: Context, key: String): String? {
        val (className, version) = when (key) {
            SdkInfoKey.ANALYTICS -> "com.valvilio.tech.mobile.analytics.AnalyticsManager" to "9.3.0"
            SdkInfoKey.PITARI -> "com.valvilio.pitari.presentation.Pitari" to "3.1.0"
            else -> return null
        }
        return try {
            // initialize false checks presence without running static initializers. A missing
            // class gives null, and unknown keys already returned null above.
            Class.forName(className, false, context.classLoader)
            version
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
