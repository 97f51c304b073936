/*
 * Provides top-level helpers that build a DefaultClient from a builder block, run mediation
 * through authenticate after checking pending intent mutability, and sign chosen ID token claims
 * with an HMAC key.
 */
@file:JvmName("ClientKt")

package r10.one.auth

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import java.security.Key
import r10.one.auth.idtoken.IDToken
import r10.one.auth.idtoken.StandardClaim
import r10.one.auth.internal.AndroidKeystore
import r10.one.auth.internal.HmacSha512
import r10.one.auth.internal.base64.encode

/**
 * A client for the service of [DefaultClientBuilder.serviceUrl] (or its [DefaultClientBuilder.serviceConfiguration]).
 */
fun defaultClient(activity: AppCompatActivity, block: DefaultClientBuilder.() -> Unit): Client {
    val builder = DefaultClientBuilder().apply(block)
    // An explicit serviceConfiguration wins over serviceUrl; with neither set, requireNotNull
    // throws IllegalArgumentException.
    val provider = builder.serviceConfiguration?.let { ServiceConfigurationProvider.Wrapped(it) }
        ?: ServiceConfigurationProvider.WrappedFromUrl(requireNotNull(builder.serviceUrl) { "serviceUrl or serviceConfiguration must be set" })
    // Falls back to AndroidKeystore when the block sets no keystore.
    return DefaultClient(activity, builder.clientId, provider, builder.securityPolicy, builder.keystore ?: AndroidKeystore)
}

/**
 * @exception IllegalArgumentException a pending intent is not mutable (when [Build.VERSION.SDK_INT] is 31 or more)
 */
suspend inline fun Client.mediate(
    request: SessionRequest,
    activity: AppCompatActivity,
    block: MediationOptionsBuilder.() -> Unit
) {
    val builder = MediationOptionsBuilder().apply(block)

    // Only enforced on API 31 and above; on older versions the condition is always true.
    require(Build.VERSION.SDK_INT < 31 || !builder.complete.isImmutable) {
        "Pending intent not mutable (missing FLAG_MUTABLE): ${builder.complete}"
    }
    builder.failure?.run {
        require(Build.VERSION.SDK_INT < 31 || !isImmutable) {
            "Pending intent not mutable (missing FLAG_MUTABLE): $this"
        }
    }

    // When no failure intent was given, the complete intent also receives failures.
    authenticate(
        request, activity,
        MediationOptions(
            null,
            builder.requiredPrompts,
            builder.complete,
            builder.failure ?: builder.complete
        )
    )
}

fun IDToken.signClaims(claims: Set<StandardClaim>, metadataKey: Key): String {
    // Each claim becomes name:value, with a missing or non-string value rendered as null; claims A
    // and B, where only A maps to "x", give "A:x,B:null".
    val values = claims
        .map { "$it:${this.claims[it.toString()] as? String}" }
        .joinToString(",")
    // HMAC-SHA512 over the bracketed claim list, Base64-encoded
    return encode(HmacSha512(metadataKey)("[$values]".toByteArray(Charsets.UTF_8)))
}
