/*
 * Fetches an Rp cookie asynchronously. The AnalyticsManager may be null, and Listener gets either
 * the cookie string or a possibly null failure.
 */
package app.core

import com.valvilio.tech.mobile.analytics.AnalyticsManager

interface CookieFetcher {
    fun fetchRpCookie(analyticsManager: AnalyticsManager?, listener: Listener)

    interface Listener {
        fun onRpCookieFetched(rpCookie: String)

        fun onFailure(error: Throwable?)
    }
}
