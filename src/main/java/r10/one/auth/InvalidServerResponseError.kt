package r10.one.auth

/**
 * Incompatible server response.
 */
public class InvalidServerResponseError(cause: String) : NetworkError(cause)
