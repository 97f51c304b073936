package com.valvilio.tech.mobile.analytics

import android.content.Context

/**
 * Adds a start step taking the application context and app identifier.
 */
internal abstract class InternalTracker : Tracker {
    /**
     * Points the tracker at a new endpoint.
     *
     * @param context application context.
     * @param url the endpoint url; empty for the saved default.
     */
    abstract fun updateEndpoint(context: Context, url: String)
}
