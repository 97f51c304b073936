/*
 * Encodes and decodes URL-safe Base64 with no padding and no line wraps, using identical flags
 * both ways so encode output round-trips through decode.
 */
@file:JvmName("Base64Kt")

package r10.one.auth.internal.base64

import android.util.Base64

fun encode(bytes: ByteArray): String = Base64.encodeToString(
	bytes,
	Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE,
)

fun decode(string: String): ByteArray = Base64.decode(
	string,
	Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE,
)
