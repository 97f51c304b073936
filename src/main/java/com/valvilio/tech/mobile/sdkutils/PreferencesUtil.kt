/*
 * Thin wrappers over private SharedPreferences files. The string helpers take a file name, while
 * the long and int helpers always use the fixed launch-information file. Writes go through apply,
 * so they reach memory at once and are written to disk asynchronously.
 */
package com.valvilio.tech.mobile.sdkutils

import android.content.Context
import android.content.SharedPreferences

/**
 * Shared preferences helpers used by the SDKs.
 */
object PreferencesUtil {
    const val TAG = "PreferencesUtil"
    private const val LAUNCH_INFORMATION = "com.valvilio.esd.sdk.analytics.launchInformation"

    /**
     * MODE_PRIVATE limits the file to this app. Every helper reopens the preferences through this
     * call.
     */
    fun getPreferences(context: Context, sharedPrefFileName: String): SharedPreferences =
        context.getSharedPreferences(sharedPrefFileName, Context.MODE_PRIVATE)

    fun getString(context: Context, sharedPrefFileName: String, key: String, defaultValue: String?): String? =
        getPreferences(context, sharedPrefFileName).getString(key, defaultValue)

    fun putString(context: Context, sharedPrefFileName: String, key: String, value: String?) {
        getPreferences(context, sharedPrefFileName).edit().putString(key, value).apply()
    }

    /**
     * Same as putString. A null value removes the key instead of storing null.
     */
    fun saveString(context: Context, sharedPrefFileName: String, key: String, value: String?) =
        putString(context, sharedPrefFileName, key, value)

    /**
     * Reads a launch-information date; -1 when absent.
     */
    fun getLong(context: Context, key: String): Long =
        getPreferences(context, LAUNCH_INFORMATION).getLong(key, -1L)

    /**
     * Uses the launch-information file. Together with getLong, -1 stands for a date never saved.
     */
    fun saveLong(context: Context, key: String, value: Long) {
        getPreferences(context, LAUNCH_INFORMATION).edit().putLong(key, value).apply()
    }

    /**
     * Stores the number of launches of the current version.
     */
    fun saveInt(lastVersionLaunches: Int, context: Context) {
        // Always written under the key lastVersionLaunches in the launch-information file,
        // replacing any earlier count.
        getPreferences(context, LAUNCH_INFORMATION).edit().putInt("lastVersionLaunches", lastVersionLaunches).apply()
    }
}
