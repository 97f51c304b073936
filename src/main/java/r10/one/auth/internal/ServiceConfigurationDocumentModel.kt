/*
 * Maps a JSON service-configuration document onto ServiceConfiguration, renaming snake_case keys
 * with SerialName.
 */
package r10.one.auth.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import r10.one.auth.CatConfiguration
import r10.one.auth.ServiceConfiguration

/**
 * Decoding requires issuer and the three endpoints; every other field becomes null when absent.
 * tokenAuthority and catConfiguration are vars, so they can change after decoding, and
 * catConfiguration has no SerialName, so it is read from a key of that same name.
 */
@Serializable
internal data class ServiceConfigurationDocumentModel(
    override val issuer: String,
    @SerialName("authorization_endpoint") override val authorizationEndpoint: String,
    @SerialName("token_endpoint") override val tokenEndpoint: String,
    @SerialName("revocation_endpoint") override val revocationEndpoint: String,
    @SerialName("token_authority_uri") override var tokenAuthority: String? = null,
    internal var catConfiguration: CatConfiguration? = null,
    @SerialName("scopes_supported") override val supportedScopes: Set<String>? = null,
    @SerialName("claims_supported") override val supportedClaims: Set<String>? = null,
    @SerialName("ui_locales_supported") override val supportedUILocales: Set<String>? = null
) : ServiceConfiguration
