/*
 * A remote call reports back in one of two ways: onResponse with the status code and a body that
 * may be null, or onFailure with a possibly null cause.
 */
package app.core

/**
 * Result of a remote call: the HTTP status and body, or the failure that kept it from completing.
 */
interface ResponseCallback {
    fun onResponse(code: Int, body: String?)

    fun onFailure(exception: Throwable?)
}
