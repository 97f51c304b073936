/*
 * Turns exceptions raised during service calls into named error types. toServiceError chooses by
 * exception type, and for FuelError it first looks for a nested socket timeout, then falls back to
 * errorFromResponse, which maps the HTTP status code. Exceptions of any other type are returned
 * unchanged.
 */
package r10.one.auth

import com.github.kittinunf.fuel.core.FuelError
import kotlinx.serialization.SerializationException
import java.net.SocketTimeoutException

sealed class Error(message: String?, cause: Throwable?) : Exception(message, cause) {
    companion object {
        internal fun toServiceError(exp: Exception, baseUrl: String): Exception {
            return when (exp) {
                is SerializationException -> {
                    return ServiceDiscoveryError(baseUrl, exp)
                }
                is SocketTimeoutException -> TimeoutError(exp)
                is FuelError -> {
                    // The timeout is looked for exactly three causes deep; if any link is missing,
                    // cause is null and the status-code mapping is used.
                    val cause = exp.cause?.cause?.cause

                    when (cause) {
                        is SocketTimeoutException -> TimeoutError(SocketTimeoutException(exp.message))
                        else -> {
                            return errorFromResponse(exp)
                        }
                    }
                }
                else -> exp
            }
        }

        /**
         * Example: a 403 gives InvalidSessionError, while a 500 gives ServerError carrying 500 and
         * the wrapped exception.
         */
        internal fun errorFromResponse(e: FuelError) = when (e.response.statusCode) {
            401, 403 -> InvalidSessionError(cause = e)
            408 -> TimeoutError(e)
            429 -> TooManyAttemptsError(e)
            else -> ServerError(e.response.statusCode, e.exception)
        }
    }
}
