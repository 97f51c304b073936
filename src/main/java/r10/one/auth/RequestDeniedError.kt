/*
 * Error subclass built from a message alone, with a null cause.
 */
package r10.one.auth

class RequestDeniedError(message: String) :
    Error(message, null)
