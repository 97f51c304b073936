/*
 * By default, readString goes through a SharedPreferencesHelper's preferences and returns null
 * when the key is missing.
 */
package app.core

import app.auth.SharedPreferencesHelper

interface KeyValueStore {
    fun readString(key: String): String? {
        return (this as SharedPreferencesHelper).preferences.getString(key, null)
    }

    fun writeLong(key: String, value: Long)
}
