/*
 * Wraps a raw dot-separated token string, lazily splitting it into three base64-decoded parts and
 * parsing the first two as JSON objects into header and claim maps. The split runs once on first
 * access, and the payload reuses its result; parse errors are thrown from the getters, which
 * parsable catches. Equality, hashing and text form depend only on the raw string.
 */
package r10.one.auth.idtoken

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import r10.one.auth.internal.base64.decode

/**
 * Represents a type-safe immutable ID Token.
 * Contains utility methods for parsing and getting claims.
 */
@Parcelize
@Serializable
class IDToken(val raw: String) : Parcelable {
    /**
     * Returns this or null if this object doesn't contain any parsed data.
     */
    val parsable
        get() = kotlin.runCatching {
            // runCatching turns any split or JSON failure from the lazy properties into null, so
            // an input like "a.b" yields null instead of throwing.
            if (headers.isEmpty() || claims.isEmpty() || signature.isEmpty()) null else this
        }.getOrNull()


    /**
     * Returns the holder of all claims
     */
    val claims
        get() = _payload[1]

    /**
     * Returns the holder of header information
     */
    val headers
        get() = _payload[0]

    /**
     * Returns the digital signature.
     */
    val signature
        get() = _rawParts[2]

    /**
     * Exactly three pieces are accepted; "h.p.s.x" is rejected, and the exception surfaces only
     * when a getter first reads this value.
     */
    private val _rawParts: List<ByteArray> by lazy {
        @Suppress("DEPRECATION")
        raw.split(".").map { decode(it) }.takeIf { it.size == 3 } ?: throw IllegalArgumentException(
            "Token is either nested, encrypted or both"
        )
    }

    private val _payload: List<Map<String, *>> by lazy {
        val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = false
        }

        _rawParts.take(2).map { piece ->
            val encodedString = piece.toString(Charsets.UTF_8)
            val jsonElement = json.decodeFromString<JsonElement>(encodedString)
            require(jsonElement is JsonObject) { "Not a JSON object" }
            jsonElement.unwrap() as Map<String, *>
        }
    }

    /**
     * Primitives become their string content, so the number 42 becomes "42"; null entries in
     * arrays and objects are dropped before recursing.
     */
    private fun JsonElement.unwrap(): Any {
        return when (val element = this) {
            is JsonNull -> throw IllegalArgumentException("The token contains null values")
            is JsonPrimitive -> element.content
            is JsonArray -> element.filter { it != JsonNull }.map { it.unwrap() }
            is JsonObject -> element.filterValues { it != JsonNull }.mapValues { it.value.unwrap() }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IDToken) return false

        // Only raw is compared, matching hashCode, so two tokens with identical text are equal
        // even when unparsable.
        if (raw != other.raw) return false

        return true
    }

    override fun hashCode(): Int {
        return raw.hashCode()
    }

    override fun toString(): String {
        return raw
    }
}
