package com.valvilio.tech.mobile.analytics

/**
 * Interface which logs the events
 */
internal interface Tracker {
    /**
     * Returns whether this tracker handled the event.
     */
    fun trackEvent(event: Event, metaData: MetaData): Boolean
}
