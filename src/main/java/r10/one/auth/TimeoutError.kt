/*
 * Network error for timed-out requests, with a fixed message and an optional cause.
 */
package r10.one.auth

public class TimeoutError(cause: Throwable?) : NetworkError("The request timed out", cause)
