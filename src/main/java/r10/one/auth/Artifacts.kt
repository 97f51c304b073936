/*
 * Builds artifact specifications for the ra cookie and exchange tokens, sends them through a
 * session, and reads each result back from the response. Specs are added to an ArtifactRequest
 * that the response keeps. Exchange tokens are therefore found by the position of their audience
 * in that request.
 */
package r10.one.auth

import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import r10.one.auth.internal.CookieResponseModel
import r10.one.auth.internal.TokenResponseModel
import r10.one.auth.internal.fromJson
import r10.one.auth.internal.getOrNull
import java.util.NoSuchElementException
import kotlinx.serialization.serializer

/**
 * Requests the one artifact the block specifies.
 */
suspend inline fun <reified T : Any> Session.artifacts(block: () -> ArtifactSpecification<T>): ArtifactResponse {
    val specification = block()
    // A spec without its own serializer falls back to the reified serializer for T.
    return requestArtifact(ArtifactRequest().apply { add(specification.serializer ?: serializer<T>(), specification) })
}

/**
 * Only the service set in the builder is kept. The cookie allows no siblings, so a request holds
 * at most one.
 */
fun raCookie(configuration: RaCookieConfigurationBuilder.() -> Unit): ArtifactSpecification<RaCookieConfiguration> =
    ArtifactSpecification(
        "cookie::ra",
        RaCookieConfiguration(RaCookieConfigurationBuilder().apply(configuration).service),
        RaCookieConfiguration.serializer(),
        false
    )

fun ArtifactResponse.getRaCookie() = artifacts.getOrNull {
    // The cast fails when the key is absent, leaving the outcome to getOrNull.
    val cookieResponseModel = CookieResponseModel.serializer().fromJson(artifacts["cookie::ra"] as JsonElement)
    cookieResponseModel.value
}

fun createExchangeTokenSpec(configuration: ExchangeTokenConfigurationBuilder.() -> Unit): ArtifactSpecification<ExchangeTokenConfiguration>{
    val exchangeTokenConfiguration = ExchangeTokenConfigurationBuilder().apply {
        configuration.invoke(this)
    }.run {
        ExchangeTokenConfiguration(audience, scope, nonce, replay)
    }
    val serializer = ExchangeTokenConfiguration.serializer()
    return ArtifactSpecification(
        "tokens::exchange",
        exchangeTokenConfiguration,
        serializer,
        true
    )
}

fun ArtifactResponse.getExchangeToken(audience: String) = artifacts.getOrNull {
    // A missing key or non-array value fails the cast, and callers get the getOrNull result
    // instead of a token.
    val exchangeTokenArray = artifacts["tokens::exchange"] as JsonArray
    // Responses are matched to requests by the position of the requested audience
    val allAudiences = artifactRequest.collections["tokens::exchange"]?.map {
        it.jsonObject["audience"]?.jsonPrimitive?.content
    }.orEmpty()
    // Example: requests for audiences a then b give [a, b], so asking for b reads array index 1.
    // With duplicate audiences the first match is used.
    val index = allAudiences.indexOf(audience)
    if (index < 0) throw NoSuchElementException("Invalid Audience")
    // A shorter response array gives null here and ends in the missing-token error.
    val exchangeTokenJsonObject = exchangeTokenArray.getOrNull(index)
    val exchangeToken = exchangeTokenJsonObject?.jsonObject?.let { TokenResponseModel.serializer().fromJson(it) }
        ?.run { Token(value, validUntil.time) }
    exchangeToken ?: throw NoSuchElementException("Exchange token is missing")
}
