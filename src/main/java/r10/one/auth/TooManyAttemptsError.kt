/*
 * Network error for a request refused after too many attempts, keeping its cause.
 */
package r10.one.auth

class TooManyAttemptsError(cause: Throwable?) : NetworkError(
    "Request rejected due to too many attempts",
    cause
)
