package com.valvilio.tech.mobile.analytics

import android.content.Context

/**
 * Adds a start step taking the application context and app identifier.
 */
internal abstract class InternalTracker : Tracker {
    /**
     * Starts the tracker.
     *
     * @param appContext application context.
     * @param appIdentifier App identifier.
     */
    abstract fun start(appContext: Context, appIdentifier: String)
}
