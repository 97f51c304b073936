/*
 * Stores event payloads and runs delivery jobs on a scheduled thread pool. saveEvent pushes each
 * payload through the plain executor. Recurring, single and queue-closing DeliveryTask jobs run on
 * the scheduled pool and get this backend passed in. Atomic flags and counters are shared between
 * those jobs and the send callbacks, and the callbacks reset requestExecuting and failureCount
 * when a send fails. Assigning schedulingStrategy cancels the tracked recurring job and schedules
 * a new one.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import com.valvilio.tech.mobile.sdkutils.network.NetworkUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlin.math.min

/**
 * Concrete implementation of `RatBackend`.
 */
@Suppress("TooGenericExceptionCaught")
internal class RealRatBackend(
    internal val eventPayloadQueue: ClosableQueue<String>,
    internal val executor: ExecutorService,
    internal val client: RatHttpClient,
    strategy: SchedulingStrategy?,
    context: Context
) : RatBackend() {

    override var schedulingStrategy: SchedulingStrategy = strategy ?: RealSchedulingStrategy.DEFAULT
        set(value) {
            field = value
            // Each assignment restarts the recurring job right away, with its first run one
            // interval from now.
            scheduleRecurringDelivery(value, null)
        }

    internal var networkUtil: NetworkUtil
    /**
     * The pool has ten core threads, shared by recurring, single and queue-closing jobs.
     */
    internal var scheduledExecutor: ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(10)
    internal var scheduledTask: ScheduledFuture<*>? = null
    /**
     * Starts at 30000 ms, and saveEvent sets it back to that value once connectivity returns.
     */
    internal val currDelay = AtomicLong(30000L)
    internal val offline = AtomicBoolean(false)
    internal var requestExecuting: AtomicBoolean = AtomicBoolean(false)
    internal var queueCloseTask: ScheduledFuture<*>? = null
    internal val logger: AnalyticsLogger = AnalyticsLogger()
    /**
     * Starts at -1. saveEvent adds one per stored payload, and a failed send sets it back to -1.
     */
    internal val failureCount: AtomicInteger = AtomicInteger(-1)

    // Overrides the recurring delivery period when set.
    internal var testNetworkDelay: Long? = null

    init {
        networkUtil = NetworkUtil(context)
        // Passing 0 allows one retry. A second failure goes to the error callback instead of
        // throwing from the constructor.
        registerNetworkCallback(0)
        // Cancelled tasks leave the work queue at once, so repeated rescheduling does not pile up
        // dead entries.
        scheduledExecutor.removeOnCancelPolicy = true
        // A property initializer skips the custom setter, so the first recurring job has to be
        // scheduled here.
        scheduleRecurringDelivery(schedulingStrategy, null)
    }

    private fun registerNetworkCallback(count: Int) {
        try {
            networkUtil.registerNetworkCallback()
        } catch (e: Exception) {
            if (count < 1) {
                registerNetworkCallback(1)
            } else {
                RealAnalyticsManager.errorCallback?.invoke(AnalyticsException("Network callback registration failed", e))
            }
        }
    }

    /**
     * Schedule a single event delivery.
     *
     * @param strategy Scheduling strategy determining delivery priority.
     */
    override fun scheduleSingleDelivery(strategy: SchedulingStrategy) {
        // Clamps priority to 0..60 seconds, so 90 gives 60 and -5 gives 0.
        val interval = max(0, min(strategy.priority, 60))

        logger.debug("scheduling delivery in %d seconds", interval)
        try {
            scheduledExecutor.schedule(
                DeliveryTask(this, 0),
                interval * 1000L, if (testNetworkDelay == null) {
                    MILLISECONDS
                } else {
                    null
                }
            )
        } catch (e: Exception) {
            RealAnalyticsManager.errorCallback?.invoke(AnalyticsException("Failed to schedule single delivery.", e))
        }
    }

    // Cancels the running recurring delivery and schedules a new one at the strategy's interval.
    internal fun scheduleRecurringDelivery(strategy: SchedulingStrategy, scheduledTime: Long?) {
        // Passing true interrupts a delivery that is already running.
        scheduledTask?.cancel(true)
        // Priority 5 gives 5000 ms. Priority 0 or less gives 0, which the floor raises to 100 ms.
        val interval = max(100L, max(0, min(strategy.priority, 60)) * 1000L)
        try {
            scheduledTask =
                if (scheduledTime == null) {
                    scheduledExecutor.scheduleAtFixedRate(
                        DeliveryTask(
                            this,
                            1
                        ),
                        interval,
                        testNetworkDelay ?: interval,
                        MILLISECONDS
                    )
                } else {
                    // A given scheduledTime replaces only the first delay, in milliseconds, and
                    // later runs keep the interval.
                    scheduledExecutor.scheduleAtFixedRate(
                        DeliveryTask(
                            this,
                            1
                        ),
                        scheduledTime,
                        testNetworkDelay ?: interval,
                        MILLISECONDS
                    )
                }
        } catch (e: Exception) {
            RealAnalyticsManager.errorCallback?.invoke(AnalyticsException("Failed to schedule recurring delivery.", e))
        }
    }

    override fun saveEvent(payload: String?) {
        if (payload != null) {
            // The queue write runs on the executor, off the caller's thread.
            executor.submit {
                eventPayloadQueue.push(payload)
                failureCount.incrementAndGet()
                // Only when the backend was marked offline and the network is now up does it reset
                // the delay and restart the recurring schedule.
                if (offline.get() && networkUtil.isConnected.get()) {
                    currDelay.set(30000L)
                    offline.set(false)
                    scheduleRecurringDelivery(schedulingStrategy, null)
                }
            }
        }
    }

    override fun cancelDelivery() {
        // Only the recurring job is cancelled. Pending single deliveries and the queue-close job
        // stay scheduled.
        scheduledTask?.cancel(true)
    }

    internal fun scheduleQueueClosing() {
        // At most one close job is pending at a time. A new one, due in 30 s, is scheduled only
        // when none exists or the last one finished.
        if (queueCloseTask == null || queueCloseTask?.isDone == true) {
            try {
                queueCloseTask = scheduledExecutor.schedule(DeliveryTask(this, 3), 30000L, MILLISECONDS)
            } catch (e: Exception) {
                RealAnalyticsManager.errorCallback?.invoke(AnalyticsException("Failed to schedule Queue closing.", e))
            }
        }
    }
}
