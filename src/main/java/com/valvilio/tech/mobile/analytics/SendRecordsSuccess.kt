/*
 * Handles the HTTP response for a sent batch. A 2xx status submits a cleanup sized to the batch to
 * the backend's executor. Any other status is logged, resets failureCount to -1 and clears
 * requestExecuting.
 */
package com.valvilio.tech.mobile.analytics

import okhttp3.Response
import unnamed.DatabaseCleanupRunnable

/**
 * Handles the HTTP response received after sending [payloads] through [backend].
 */
internal class SendRecordsSuccess(
    val backend: RealRatBackend,
    val payloads: Collection<String>
) : Function1<Response, Unit> {
    override fun invoke(response: Response) {
        if (response.isSuccessful) {
            backend.executor.submit(DatabaseCleanupRunnable(payloads.size, backend))
        } else {
            backend.logger.debug("Failed to deliver %d events to RAT", payloads.size)
            backend.failureCount.set(-1)
            backend.requestExecuting.set(false)
        }
    }
}
