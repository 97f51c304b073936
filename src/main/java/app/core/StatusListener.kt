/*
 * Receives the FetchStatus chosen for a start inside the fetch interval.
 */
package app.core

interface StatusListener {
    fun onStatus(status: FetchStatus)
}
