package com.valvilio.tech.mobile.analytics

import java.util.HashMap
import kotlin.jvm.JvmStatic

/**
 * Core implementation of the RAT tracking API.
 */
internal abstract class RatTracker
/**
 * Creates a RAT tracker instance which can be used to track analytics events.
 *
 * @param eventDelivery a component which handles the delivery of events.
 */
internal constructor(
    eventDelivery: RealRatBackend
) : InternalTracker() {

    // Can be replaced after construction, so events delivered later go to the new value.
    public var eventDelivery: EventDelivery = eventDelivery
        set(value) {
            field = value
        }

    public abstract val guid: String

    /**
     *
     * Turns advertising-ID tracking (the "cka" field) on or off.
     */
    public abstract fun setEnabled(value: Boolean)

    /**
     *
     * Turns the carrier and device details (the "mno" block) on or off.
     */
    public abstract fun setDebugMode(value: Boolean)

    // Holds the shared tracker and the event factory used by Java callers.
    public companion object {

        /**
         * Static instance of the RAT Tracker.
         */
        internal var instance: RatTracker? = null

        /**
         * Creates an [Event] with a prefixed event type & given properties map.
         *
         * @param eventType used to distinguish different event types.
         * @param properties event meta data contains additional key-value pair data for this event.
         * @return an [Event] with the given [eventType] and [properties] which is
         * prefixed with "rat."
         */
        @JvmStatic
        public fun createEvent(eventType: String, properties: Map<String, Any?>?): Event =
            Event("rat." + eventType, properties)
    }
}
