/*
 * Captures the host app's label and version name once at construction. The shared instance must be
 * assigned before StaticInfoUtil reads it, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.valvilio.tech.mobile.sdkutils

import android.content.Context

/**
 * Name and version of the host app, read once from the package manager.
 */
class AppInfo(context: Context) {
    val name: String = context.applicationInfo.loadLabel(context.packageManager).toString()
    /**
     * Any lookup failure, such as the package not being found, leaves the version null.
     */
    val version: String? = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        null
    }

    companion object {
        /**
         * Set when the SDK starts (AnalyticsInitContentProvider).
         */
        lateinit var instance: AppInfo
    }
}
