package r10.one.auth

/**
 * The session is invalid.
 */
public class InvalidSessionError(error: String? = null, others: Throwable? = null) :
    RequestError(error ?: "Invalid session", others)
