/*
 * Wraps two platform calls that depend on what the runtime offers: reading this app's
 * ApplicationInfo with its manifest metadata, and registering a receiver with
 * LocalBroadcastManager. Neither method keeps state; each picks its branch on every call.
 */
package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Util to isolate API version differences.
 */
internal object Util {
    /**
     * Get Application Info
     */
    fun getApplicationInfo(context: Context): ApplicationInfo {
        // API 33 added the ApplicationInfoFlags overload; older versions use the int-flag
        // overload, and both ask for GET_META_DATA so metaData is filled.
        return if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()),
            )
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA,
            )
        }
    }

    /**
     * Register the local broadcast receiver.
     *
     * @param context A valid context
     * @param receiver A BroadcastReceiver to receive the broadcasts.
     * @param filter An IntentFilter indicating which broadcasts to receive.
     */
    @Deprecated("Support for LocalBroadcastManager will be removed. Apps should use {@link Event} instead.")
    fun registerReceiver(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
    ) {
        // Looking the class up by name tells whether the library is on the classpath at runtime;
        // ClassNotFoundException means it is absent.
        val localBroadcastManagerIsAvailable = try {
            Class.forName("androidx.localbroadcastmanager.content.LocalBroadcastManager")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
        // If the first lookup fails, a second lookup of the same name decides; if that fails too,
        // the method returns without registering and without an error.
        if (localBroadcastManagerIsAvailable) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
        } else {
            @Suppress("SwallowedException", "TooGenericExceptionCaught", "TooGenericExceptionThrown")
            val v4IsAvaliable = try {
                Class.forName("androidx.localbroadcastmanager.content.LocalBroadcastManager")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
            if (v4IsAvaliable) {
                LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
            }
        }
    }
}
