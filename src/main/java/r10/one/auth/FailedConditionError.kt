package r10.one.auth

import android.security.keystore.UserNotAuthenticatedException

/**
 * A precondition of the operation is not met, for example the user has not authenticated.
 */
public abstract class FailedConditionError : RequestError {
    /**
     * Wraps the keystore exception as the cause, so the original stack trace is kept behind a
     * fixed message.
     */
    public constructor(others: UserNotAuthenticatedException) :
        super("User presence is required to proceed with the operation", others)

    public constructor(message: String) : super(message, null)
}
