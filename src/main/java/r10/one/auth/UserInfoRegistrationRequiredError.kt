/*
 * Failed-condition error naming the user info still to be registered, in insertion order, and
 * joining the names with commas in its message.
 */
package r10.one.auth

import java.util.LinkedHashSet

class UserInfoRegistrationRequiredError(
    requiredUserInfo: LinkedHashSet<String>
) : FailedConditionError(
    "The requested resource requires the end user registers additional information: " + requiredUserInfo.joinToString(separator = ", ") + '.'
) {
    /**
     * Exposed only as a read-only Set type, and the given set is not copied.
     */
    val requiredUserInfo: Set<String> = requiredUserInfo
}
