/*
 * Abstract Error base that passes an optional message and cause through unchanged.
 */
package r10.one.auth

abstract class RequestError(message: String?, cause: Throwable?) : Error(message, cause)
