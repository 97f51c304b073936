package com.valvilio.tech.mobile.analytics

/**
 * Handles the error result of sending [payloads] through [backend].
 */
internal class SendRecordsFailure(
    val backend: RealRatBackend,
    val payloads: Collection<String>
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        backend.logger.debugWithThrowable("Failed to deliver %d events to RAT", exception, payloads.size)
        // Same reset as for a rejected response, so a transport error also leaves the records for
        // a later attempt.
        backend.failureCount.set(-1)
        backend.requestExecuting.set(false)
    }
}
