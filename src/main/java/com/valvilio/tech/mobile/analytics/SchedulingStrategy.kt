package com.valvilio.tech.mobile.analytics

/**
 * Models the strategy that the SDK will follow for event payload delivery.
 */
abstract class SchedulingStrategy {
    /**
     * Higher or lower meaning is set by the concrete strategies; this class only requires each one
     * to expose a value.
     */
    abstract val priority: Int
}
