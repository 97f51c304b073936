package r10.one.auth

/**
 * Invalid parameter for the current operation.
 */
public class InvalidParameterError(error: String) : RequestError(error, null)
