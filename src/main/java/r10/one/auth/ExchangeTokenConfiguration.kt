package r10.one.auth

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The configuration for the exchange token.
 *
 * @property audience The audience for the exchange token.
 * @property scope The scope for the exchange token. `null` if not set.
 * @property nonce The nonce for the exchange token. `null` if not set.
 * @property replay A JSON object with the replay data. `null` if not set.
 */
@Serializable
public data class ExchangeTokenConfiguration constructor(
    public val audience: String,
    public val scope: Set<String>? = null,
    public val nonce: String? = null,
    public val replay: JsonObject? = null
)
