/*
 * Reads user identity values from one private SharedPreferences file and hands out an Editor
 * wrapper for writes. A nullable companion slot can hold a shared instance.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.content.SharedPreferences

internal class LocalCache(context: Context) {
    internal val prefs =
        context.getSharedPreferences("com.valvilio.esd.sdk.analytics.externalInformation", Context.MODE_PRIVATE)

    val easyId: String?
        get() = prefs.getString("easyId", null)

    val loginMethod: String?
        get() = prefs.getString("loginMethod", null)

    val logoutMethod: String?
        get() = prefs.getString("logoutMethod", null)

    val userId: String?
        get() {
            // A stored userId wins. The broadcasted ID is read only when it is missing or empty,
            // and an empty result becomes null, so "" and "" gives null.
            var userId = prefs.getString("userId", "")

            if (userId.isNullOrEmpty()) {
                userId = prefs.getString("broadcastedUserId", "")
            }

            return if (userId.isNullOrEmpty()) null else userId
        }

    fun edit(): Editor {
        val editor = prefs.edit()
        return Editor(editor)
    }

    companion object {
        internal var instance: LocalCache? = null
    }

    class Editor(internal val editor: SharedPreferences.Editor)
}
