package r10.one.auth

/**
 * An invalid operation.
 */
public class InvalidClientError(error: String) : RequestError("$error", null)
