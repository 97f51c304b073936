package r10.one.auth.internal

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import r10.one.auth.ArtifactRequest
import r10.one.auth.ArtifactResponse
import r10.one.auth.ArtifactSpecification
import r10.one.auth.Token

/**
 * Request for the "token::refresh" artifact, built once and shared by every refresh call.
 */
internal val internalRefreshTokenRequest: ArtifactRequest = ArtifactRequest().apply {
    val specification = ArtifactSpecification(
        "token::refresh", RefreshTokenConfiguration(), RefreshTokenConfiguration.serializer(), false
    )
    // Fall back to the reflective serializer when the specification carries none
    add(specification.serializer ?: serializer<RefreshTokenConfiguration>(), specification)
}

/**
 * Reads the "token::refresh" artifact back out of the response; a missing artifact is handled by
 * getOrNull.
 */
internal fun ArtifactResponse.extractRefreshToken() = artifacts.getOrNull {
    TokenResponseModel.serializer().fromJson(artifacts["token::refresh"] as JsonElement).let {
        Token(it.value, it.validUntil.time)
    }
}
