package r10.one.auth.rae

import kotlinx.serialization.json.Json

/**
 * Lenient JSON configuration:
 * - Unknown JSON keys are ignored.
 * - Default values are not encoded.
 */
private val json: Json = Json {
    // Extra keys in a reply are skipped instead of failing the decode.
    ignoreUnknownKeys = true
    encodeDefaults = false
}

fun TokenServiceResponse.Companion.fromJson(jsonString: String): TokenServiceResponse =
    json.decodeFromString(TokenServiceResponse.JsonModel.serializer(), jsonString).let {
        TokenServiceResponse(it.accessToken, it.scope, it.expiresIn)
    }
