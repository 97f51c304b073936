package com.valvilio.tech.mobile.analytics

import java.io.Serializable

/**
 * Stores the information for a tracking event. Instances of Event can be serialised.
 */
class Event @JvmOverloads constructor(
    val name: String,
    parameters: Map<String, Any?>? = null
) : Serializable {

    val time: Long
    val parameters: Map<String, Any?>

    init {
        // Epoch milliseconds at construction, not at send time.
        time = System.currentTimeMillis()
        // A null map becomes an empty one, so parameters is never null.
        this.parameters = parameters ?: HashMap()
    }

    /**
     * Sends this event.
     *
     * The event is only tracked when [AnalyticsManager.getInstance] is not null.
     */
    fun send() {
        AnalyticsManager.getInstance()?.trackEvent(this)
    }

    companion object {
        private const val serialVersionUID = -7806440382743754631L
    }
}
