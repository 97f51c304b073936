package com.valvilio.tech.mobile.analytics

/**
 * Events arrive as String, not as Event instances.
 */
internal interface EventDelivery {
    fun deliver(e: String)

    fun flush()

    fun applyStrategy(strategy: SchedulingStrategy)

    fun setSchedulingStrategy(strategy: SchedulingStrategy)
}
