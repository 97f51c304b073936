package r10.one.auth

import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import r10.one.auth.internal.CookieResponseModel
import r10.one.auth.internal.TokenResponseModel
import r10.one.auth.internal.catchingNotFound
import r10.one.auth.internal.decodeFrom
import java.util.NoSuchElementException

fun ArtifactResponse.getRaCookie() = artifacts.catchingNotFound {
    // A missing cookie entry yields null, and the cast fails with an exception instead of
    // decoding.
    val cookieResponseModel = (artifacts["cookie::ra"] as JsonElement).decodeFrom<CookieResponseModel>()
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

fun ArtifactResponse.getExchangeToken(audience: String) = artifacts.catchingNotFound {
    // A missing key or non-array value fails the cast, and callers get the catchingNotFound result
    // instead of a token.
    val exchangeTokenArray = artifacts["tokens::exchange"] as JsonArray
    // Responses are matched to requests by the position of the requested audience
    val allAudiences = artifactRequest.collections["tokens::exchange"]?.map {
        it.jsonObject["audience"]?.jsonPrimitive?.content
    }.orEmpty()
    // With duplicate audiences, only the first matching position is used.
    val index = allAudiences.indexOf(audience)
    if (index < 0) throw NoSuchElementException("Invalid Audience")
    // The response array may be shorter than the request list, in which case the token is reported
    // missing.
    val exchangeTokenJsonObject = exchangeTokenArray.getOrNull(index)
    val exchangeToken = exchangeTokenJsonObject?.jsonObject?.decodeFrom<TokenResponseModel>()
        ?.run { Token(value, validUntil.time) }
    exchangeToken ?: throw NoSuchElementException("Exchange token is missing")
}
