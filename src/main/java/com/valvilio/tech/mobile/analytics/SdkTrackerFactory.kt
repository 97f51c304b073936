/*
 * Builds the SDK tracker from the endpoint in app metadata, first saving that endpoint so
 * SdkTracker.updateEndpoint can fall back to it when given an empty URL.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import com.valvilio.tech.mobile.sdkutils.PreferencesUtil

/**
 * Factory to create the SDK tracker.
 */
internal class SdkTrackerFactory : TrackerFactory {
    override fun createTracker(context: Context): Tracker {
        val url = AppMetaDataUtil.getRatEndpoint(context)
        PreferencesUtil.putString(
            context,
            "${context.packageName}.sdk.endpoint",
            "default_endpoint",
            url
        )
        return SdkTracker(context, RatHttpClient.create(url, -1, false), url)
    }
}
