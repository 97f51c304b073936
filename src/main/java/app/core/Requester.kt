/*
 * Base for parsers that turn a response body into a typed result. Subclasses implement load and
 * can call checkPayload first to turn a missing body into an error for the callback.
 */
package app.core

/**
 * Turns a server response body into a result of type [T], delivered through a [ResultCallback].
 */
abstract class Requester<T> {

    abstract fun load(responsePayload: String?, completionCallback: ResultCallback<T>)

    companion object {
        /**
         * Null when the payload can be parsed; else the error to report. An empty error body is an
         * unspecified server error, an empty data body a format error.
         */
        @JvmStatic
        fun checkPayload(responsePayload: String?, isErrorPayload: Boolean): Throwable? {
            // Null, empty and whitespace-only bodies fail. Any body with one non-blank character
            // passes here, even "x", so load must still handle malformed text.
            if (!responsePayload.isNullOrBlank()) return null
            // The flag only picks the message: true (an error response) gives the 1001 error,
            // false gives 1002.
            return if (isErrorPayload) {
                Throwable("1001 : Unspecified server error occurred.")
            } else {
                Throwable("1002 : Data received from server is in incorrect format.")
            }
        }
    }
}
