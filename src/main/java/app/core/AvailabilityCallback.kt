/*
 * Callback that receives a single DataAvailability telling where stored feature data turned up.
 */
package app.core

interface AvailabilityCallback {
    fun onResult(status: DataAvailability)
}
