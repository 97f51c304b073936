/*
 * Error without a cause, attached when the user cancels the authorization flow.
 */
package r10.one.auth

class UserCancelledError(message: String) : Error(message, null)
