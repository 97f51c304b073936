/*
 * Declares how event payloads are saved, scheduled for delivery, or cancelled.
 */
package com.valvilio.tech.mobile.analytics

internal interface EventDelivery {
    fun saveEvent(payload: String?)

    fun cancelDelivery()

    fun scheduleSingleDelivery(strategy: SchedulingStrategy)

    var schedulingStrategy: SchedulingStrategy
}
