package com.valvilio.tech.mobile.analytics

import android.location.Location

/**
 * Provides access to a device's geographical location attributes.
 */
class GeoLocationInfo internal constructor() {

    /**
     * With no location every getter returns -1 rather than null, so -1 is the "no fix" value
     * callers see.
     */
    var location: Location? = null

    /**
     * The estimated accuracy of the location (m).
     */
    val accuracy: Float?
        get() = if (location == null) -1.0f else location?.accuracy

    /**
     * The meters above sea level.
     */
    val altitude: Double?
        get() = if (location == null) -1.0 else location?.altitude

    /**
     * The degrees latitude, in the range [-90.0, 90.0].
     */
    val latitude: Double?
        get() = if (location == null) -1.0 else location?.latitude

    /**
     * The degrees longitude, in the range [-180.0, 180.0].
     */
    val longitude: Double?
        get() = if (location == null) -1.0 else location?.longitude

    /**
     * The speed at the time of the fix (meters per second), if the device has speed.
     */
    val speed: Float?
        get() = if (location == null) -1.0f else location?.speed


    /**
     * The time the location was determined.
     */
    val timestamp: Long?
        get() = if (location == null) -1 else location?.time
}
