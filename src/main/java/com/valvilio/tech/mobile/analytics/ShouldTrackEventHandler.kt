package com.valvilio.tech.mobile.analytics

/**
 * Handler to determine if an event should be tracked or not.
 */
@Deprecated("The SDK will use lambda function.")
interface ShouldTrackEventHandler {
}
