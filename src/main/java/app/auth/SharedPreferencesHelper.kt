/*
 * Writes single values into the wrapped SharedPreferences. Each write opens an editor and applies
 * it asynchronously, but the in-memory value changes at once.
 */
package app.auth

import android.content.SharedPreferences
import app.core.KeyValueStore

internal class SharedPreferencesHelper(val preferences: SharedPreferences) : KeyValueStore {

	fun putString(key: String, value: String?) {
		preferences.edit().putString(key, value).apply()
	}

	override fun writeLong(key: String, value: Long) {
		preferences.edit().putLong(key, value).apply()
	}
}
