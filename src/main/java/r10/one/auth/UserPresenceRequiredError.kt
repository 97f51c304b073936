/*
 * Failed-condition error wrapping the keystore exception raised when the user has not
 * authenticated.
 */
package r10.one.auth

import android.security.keystore.UserNotAuthenticatedException

class UserPresenceRequiredError(cause: UserNotAuthenticatedException) : FailedConditionError(cause)
