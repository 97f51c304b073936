/*
 * Abstract event-delivery base that requires a mutable scheduling strategy. Its factory builds the
 * concrete backend from an SQL event queue, executor, HTTP client, optional strategy and context.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.util.concurrent.ExecutorService

@Suppress("TooGenericExceptionCaught")
internal abstract class RatBackend : EventDelivery {
    abstract override var schedulingStrategy: SchedulingStrategy

    companion object {
        /**
         * Creates a [RealRatBackend] for sending RAT events.
         *
         * @return a `RealRatBackend` for sending RAT events.
         */
        fun create(
            eventPayloadQueue: RealSqlEventDatabase,
            executor: ExecutorService,
            client: RealRatHttpClient,
            strategy: SchedulingStrategy?,
            context: Context
        ): RealRatBackend {

            // A null strategy is passed through as is, and the concrete backend falls back to its
            // default.
            return RealRatBackend(eventPayloadQueue, executor, client, strategy, context)
        }
    }
}
