package r10.one.auth

import kotlinx.serialization.json.JsonObject

/**
 * Builder for an [ExchangeTokenConfiguration].
 *
 * @property audience The audience for the exchange token. Must be set before it is read.
 * @property scope The scope for the exchange token. `null` if not set.
 * @property nonce The nonce for the exchange token. `null` if not set.
 * @property replay A JSON object with the replay data. `null` if not set.
 */
public class ExchangeTokenConfigurationBuilder {
    /**
     * Reading audience before assigning it throws UninitializedPropertyAccessException; the other
     * three fields stay optional and default to null.
     */
    public lateinit var audience: String
    public var scope: Set<String>? = null
    public var nonce: String? = null
    public var replay: JsonObject? = null
}
