package r10.one.auth.internal

import java.security.Key

data class HmacSha512(
    val key: Key,
) {
    /**
     * Equality also compares only key, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }

}
