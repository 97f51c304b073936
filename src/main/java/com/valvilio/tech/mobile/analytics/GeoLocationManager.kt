package com.valvilio.tech.mobile.analytics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import java.util.Date

/**
 * Manages geo location's permission and retrieves a device's location attributes.
 */
internal class GeoLocationManager(val context: Context) {
    val logger: AnalyticsLogger = AnalyticsLogger()
    internal val locationManager: LocationManager? =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    internal var fineLocationPermission: Int = 0
    internal var coarseLocationPermission: Int = 0
    /**
     * Every call returns this one instance, so an earlier result changes on the next call.
     */
    private val locationInfo = GeoLocationInfo()

    /**
     * Check if location permission is granted. If not, the SDK must not try to get location service.
     */
    internal fun checkPermissions() {
        // Read fresh on each call, so runtime grants or revocations take effect without recreating
        // this manager.
        fineLocationPermission = context.getPackageManager()
            .checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName())
        coarseLocationPermission = context.getPackageManager()
            .checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName())
    }

    /**
     * Get location info from location provider.
     *
     * @param provider The provider's name
     */
    private fun getLocationFromProvider(provider: String): Location? {
        // A missing manager and a disabled provider both give null rather than throwing.
        if (locationManager != null && locationManager?.isProviderEnabled(provider) == true) {
            return locationManager?.getLastKnownLocation(provider)
        } else {
            logger.debug("Provider %s not enabled", provider)
        }
        return null
    }

    /**
     * Get location coordinates.
     *
     * This method will try to find location based on the passive and network location providers.
     * This will require additional permissions, respectively
     * android.permission.ACCESS_FINE_LOCATION and android.permission.ACCESS_COARSE_LOCATION.
     */
    fun getLocationInfo(): GeoLocationInfo {
        checkPermissions()

        var lastKnownLocation: Location? = null
        // Without fine permission, locationInfo keeps whatever location it held before.
        // lastKnownLocation stays null, which forces the network lookup when coarse permission is
        // granted.
        if (fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            logger.debug("Application does not have ACCESS_FINE_LOCATION permission")
        } else {
            lastKnownLocation = getLocationFromProvider(LocationManager.PASSIVE_PROVIDER)
            locationInfo.location = lastKnownLocation
        }

        if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            logger.debug("Application does not have ACCESS_COARSE_LOCATION permission")
        } else {
            // Fall back to the network provider when there is no location or it is older than one hour.
            if (lastKnownLocation == null
                || lastKnownLocation.time < Date().time - 60 * 60 * 1000
            ) {
                // The cutoff is 3,600,000 ms, so a passive fix 61 minutes old is replaced. The
                // network result is stored even when it is null.
                locationInfo.location = getLocationFromProvider(LocationManager.NETWORK_PROVIDER)
            }
        }
        return locationInfo
    }
}
