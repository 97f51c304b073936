package com.valvilio.tech.mobile.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives broadcasted events from LocalBroadcastManager. This class is kept temporarily
 * for backwards compatibility purposes, apps should use {@link Event} directly instead.
 */
@Deprecated(
    "Support for LocalBroadcastManager will be removed. Apps should use {@link Event} instead"
)
internal class LegacyEventReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val eventName = intent.getStringExtra("event-name")
        val eventParameters = intent.getSerializableExtra("event-data")

        var data: Map<String, Any?>? = null
        try {
            // A non-Map extra becomes null. Key and value types are not checked here.
            data = eventParameters as? Map<String, Any?>
        } catch (e: ClassCastException) {
            AnalyticsLogger().debugWithThrowable("Failed to map data", e)
        }
        // If intercepted event doesn't has name, then let's disregard it.
        if (eventName == null || eventName.isEmpty()) {
            return
        }
        // Null data is allowed, since Event substitutes an empty map.
        val event = Event(eventName, data)
        event.send()
    }
}
