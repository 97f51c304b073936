/*
 * Shared helpers: a per-thread UTC date formatter, a lookup wrapper that turns missing or null
 * fields into null, and two decoders that ignore unknown keys.
 */
@file:JvmName("JsonKt")

package r10.one.auth.internal

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.NoSuchElementException
import java.util.TimeZone
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * SimpleDateFormat keeps mutable state, so each thread gets its own instance the first time it
 * calls get().
 */
internal val threadLocalDateFormat = object : ThreadLocal<DateFormat>() {
    override fun initialValue(): DateFormat {
        val pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        val locale = Locale.forLanguageTag("en-US-x-lvariant-POSIX")
        val formatter = SimpleDateFormat(pattern, locale)

        // The quoted Z in the pattern is only literal text, so setting UTC here is what makes it
        // true.
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter
    }
}

@OptIn(ExperimentalSerializationApi::class)
internal inline fun <reified T> JsonObject.getOrNull(block: JsonObject.() -> T) = try {
    block()
} catch (e: Exception) {
    // Only these two exception types become null, and any other failure inside block is rethrown.
    when (e) {
        is NoSuchElementException, is NullPointerException -> null
        else -> throw e
    }
}

@OptIn(ExperimentalSerializationApi::class)
internal fun <T> KSerializer<T>.fromJson(e: JsonElement): T {
    // Builds a new Json instance on each call, with the same settings that parse uses.
    val jsonConfiguration = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    return jsonConfiguration.decodeFromJsonElement(this, e)
}

@OptIn(ExperimentalSerializationApi::class)
internal fun <T> KSerializer<T>.parse(s: String): T {
    val jsonConfiguration = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    return jsonConfiguration.decodeFromString(this, s)
}
