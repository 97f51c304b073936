package com.valvilio.tech.mobile.analytics

import kotlin.random.Random

/**
 * Task run for a [RealRatBackend]: it either submits a fresh delivery, delivers the queued event payloads
 * to RAT via the [RealRatHttpClient], or closes the event payload queue.
 * An exception while retrieving the payloads is returned to the [RealAnalyticsManager]'s error callback.
 */
internal class DeliveryTask(private val backend: RealRatBackend, private val taskType: Int) : Runnable {

    override fun run() {
        // Scheduled and recurring tasks only hand off a fresh-delivery task to the executor and do
        // no delivery themselves.
        if (taskType == ON_SCHEDULED_DELIVERY_TASK || taskType == ON_RECURRING_DELIVERY_TASK) {
            backend.executor.submit(DeliveryTask(backend, FRESH_DELIVERY_TASK))
            return
        } else if (taskType == FRESH_DELIVERY_TASK) {
            // Only one request is in flight at a time; an overlapping delivery is skipped, not
            // queued.
            if (backend.requestExecuting.get()) {
                backend.logger.debug("Skipping request delivery because there already is a request in flight")
            } else {
                val eventCount = backend.eventPayloadQueue
                // A negative failureCount means it has not been set yet, so it is filled with the
                // current queue size. A count of zero or less means there is nothing to send.
                if (backend.failureCount.get() <= -1) {
                    backend.failureCount.set(eventCount.size())
                }
                if (backend.failureCount.get() <= 0) {
                    backend.logger.debug("Skipping request delivery there are no events to deliver to RAT")
                    backend.requestExecuting.set(false)
                    backend.scheduleQueueClosing()
                    return
                }
                if (!backend.networkUtil.isConnected.get()) {
                    backend.logger.debug("Rescheduling deliver due to no network connection.")
                    val x = backend.currDelay.get()
                    // Exponential backoff with jitter: the delay doubles and adds 1 to 30 seconds.
                    // Starting from 30000 ms, the next delay is 61000 to 90000 ms. This attempt is
                    // scheduled with the old delay, x.
                    backend.currDelay.set(2 * x + (Random.Default.nextInt(30) + 1) * 1000L)
                    backend.offline.set(true)
                    backend.scheduleRecurringDelivery(backend.schedulingStrategy, x)
                    return // Bail because sending with no internet is futile
                }
                backend.offline.set(false)
                // Once the network is back, the delay resets to the 30-second base.
                backend.currDelay.set(30000L)
                val payload: List<String>
                try {
                    @Suppress("UNCHECKED_CAST")
                    payload = eventCount.take() as List<String>
                } catch (e: Exception) {
                    val exception = AnalyticsException(
                        "An error occurred while retrieving payload from database.",
                        e
                    )
                    RealAnalyticsManager.errorCallback?.invoke(exception)
                    backend.logger.debugWithThrowable("An error occurred while retrieving payload from database.", e)
                    backend.requestExecuting.set(false)
                    backend.scheduleQueueClosing()
                    return
                }

                // An empty batch ends the task without clearing requestExecuting or scheduling the
                // queue to close.
                if (payload.size == 0) {
                    return
                }

                backend.requestExecuting.set(true)
                // A pending close is cancelled so the queue stays open while this request is
                // running.
                backend.queueCloseTask?.cancel(true)
                backend.logger.debug(
                    "RAT PAYLOAD ->\n%s", payload.toString()
                )
                backend.logger.debug("Starting request to send %d events to RAT", payload.size)

                // The body is "cpkg_none=" followed by the payload list's toString, encoded as
                // UTF-8.
                val requestBody = ("cpkg_none=" + payload.toString()).toByteArray(Charsets.UTF_8)
                backend.client.post(
                    requestBody,
                    SendRecordsSuccess(backend, payload),
                    SendRecordsFailure(backend, payload)
                )
            }
            return
        }
        // Close queue
        if (!backend.requestExecuting.get()) {
            backend.eventPayloadQueue.closeDatabase()
        }
    }

    companion object {

        /**
         * Task that submits a fresh delivery of the event payloads.
         */
        const val ON_SCHEDULED_DELIVERY_TASK = 0

        /**
         * Task that submits a fresh delivery of the event payloads on a recurring schedule.
         */
        const val ON_RECURRING_DELIVERY_TASK = 1

        /**
         * Task that delivers all remaining events in the current event database table.
         */
        const val FRESH_DELIVERY_TASK = 2

    }
}
