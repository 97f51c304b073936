/*
 * Turns the yes/no result of the Config file check into a DataAvailability for the waiting
 * callback: found means available in the final data file, and missing means not available at all.
 */
package app.auth

import app.core.AvailabilityCallback
import app.core.DataAvailability
import app.core.FileCheckCallback

internal class CacheFileCallback(private val callback: AvailabilityCallback,
                        private val store: FeatureStore): FileCheckCallback {
    override fun onResult(isAvailable: Boolean) {
        val status: DataAvailability
        if (isAvailable) {
            status = DataAvailability.AVAILABLE_IN_FINAL_DATA_FILE
        } else { //No store
            status = DataAvailability.NOT_AVAILABLE
        }
        callback.onResult(status)
    }

}
