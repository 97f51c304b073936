/*
 * Holds the refresh-token lifetime under the serial name "ttl"; @Required makes the field
 * mandatory when decoding, even though it defaults to "365d".
 */
package r10.one.auth.internal

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenConfiguration(
    @SerialName("ttl") @Required val maxAge: String = "365d"
)
