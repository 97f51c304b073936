/*
 * Holds a batch size and the backend. When it runs, it updates the backend's shared event queue,
 * remaining-event counter and in-flight flag.
 */
package unnamed

import com.valvilio.tech.mobile.analytics.RealRatBackend

/**
 * Runs after RAT accepted a batch: drops the delivered events from the event database.
 * (Moved here from RatDeliveryTask, where it was kind 2.)
 */
internal class DatabaseCleanupRunnable(
    private val count: Int,
    private val target: RealRatBackend
) : Runnable {

    override fun run() {
        target.logger.debug("Successfully delivered %d events to RAT", count)
        // After a successful drop, the stored counter is reduced by count. A failed drop
        // sets it to -1, which marks it as unknown.
        if (target.eventPayloadQueue.drop(count)) {
            // For example, a counter of 10 with 4 dropped leaves 6, which the next log line
            // prints.
            target.failureCount.addAndGet(-count)
            target.logger.debug(
                "Deleted %d events from event db, %d events remaining ", count,
                target.failureCount.get()
            )
        } else {
            target.logger.warn("Failed to delete %d events from event db", count)
            target.failureCount.set(-1)
        }
        // Clears this flag whether or not the drop worked, so another delivery can start.
        target.requestExecuting.set(false)
    }
}
