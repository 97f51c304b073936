/*
 * Holds mutable session, launch, version, location and identity state as plain vars with defaults.
 * Nothing here synchronizes access, so every reader and writer shares these fields directly.
 */
package com.valvilio.tech.mobile.analytics

import android.app.Activity
import android.location.Location
import java.lang.ref.WeakReference
import java.util.Date

internal class MetaData {
    var loggedIn = false
    var sessionId = ""
    var sessionStart = Date()

    var lastKnownLocation: Location? = null

    var currentVersion = ""
    var lastVersion: String? = null
    var lastVersionLaunches = 0
    var initialLaunch = Date()
    var lastLaunch = Date()
    var lastUpdate = Date()

    /**
     * A weak reference lets the activity be garbage-collected while this holder still points at
     * it.
     */
    var currentActivity: WeakReference<Activity>? = null

    var origin = ""

    var easyId: String? = null

    var advertisingId: String? = null
    var appSetId: String? = null

    var deviceId: String? = null

    // User Login
    var loginMethod: LoginMethod? = null
    var logoutMethod: LogoutMethod? = null

    var userId: String? = null

    enum class LoginMethod {
        password,
        one_tap_login;

        companion object
    }

    enum class LogoutMethod {
        single,
        all;

        companion object
    }
}
