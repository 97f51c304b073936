package r10.one.auth

/**
 * The session is invalid.
 */
public class InvalidSessionError(error: String? = null, cause: Throwable? = null) :
    RequestError(error ?: "Invalid session", cause)
