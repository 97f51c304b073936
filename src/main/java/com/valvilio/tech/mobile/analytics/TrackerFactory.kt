package com.valvilio.tech.mobile.analytics

import android.content.Context

/**
 * Interface to create tracker for either third party app or the sdk.
 */
internal interface TrackerFactory {
    /**
     * Builds a tracker for the given context.
     */
    fun createTracker(context: Context): Tracker
}
