/*
 * Serializable token-exchange result holding an optional rejection, token and expire_at string;
 * every field defaults to null.
 */
package r10.one.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class ExchangeToken internal constructor(
    public val rejection: Rejection? = null,

    @SerialName("expire_at")
    public val expire_at: String? = null,

    public val token: String? = null
)
