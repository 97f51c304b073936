/*
 * Network error whose default message includes the status code when no message is given.
 */
package r10.one.auth

class ServerError(statusCode: Int, cause: Throwable? = null, message: String? = null) :
    NetworkError(
                    message
                        ?: "The server failed to handle the request (status code = $statusCode)",
                    cause
    )
