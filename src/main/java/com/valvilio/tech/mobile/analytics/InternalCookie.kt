/*
 * Holds a serializable snapshot of a java.net.HttpCookie so it can be persisted, and rebuilds an
 * HttpCookie from it. The secondary constructor stamps whenCreated with the current time.
 * toHttpCookie then subtracts the elapsed seconds from maxAge, so a restored cookie keeps its
 * original expiry. httpOnly is read and written only on API level N and above, where HttpCookie
 * exposes it.
 */
package com.valvilio.tech.mobile.analytics

import android.os.Build
import java.io.Serializable
import java.net.HttpCookie

/**
 * Stores the information for a cookie. Instances of InternalCookie can be serialised.
 */
internal data class InternalCookie(
    val domain: String,
    var httpOnly: Boolean?,
    val maxAge: Long,
    val name: String,
    val path: String?,
    val secure: Boolean?,
    val toDiscard: Boolean?,
    val value: String,
    val version: Int,
    val whenCreated: Long,
    val comment: String?,
    val commentURL: String?,
    val portlist: String?
) : Serializable {

    /**
     * whenCreated is the moment of copying, not the cookie's own creation time.
     */
    constructor(cookie: HttpCookie) : this(
        domain = cookie.domain,
        httpOnly = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) cookie.isHttpOnly else null,
        maxAge = cookie.maxAge,
        name = cookie.name,
        path = cookie.path,
        secure = cookie.secure,
        toDiscard = cookie.discard,
        value = cookie.value,
        version = cookie.version,
        whenCreated = System.currentTimeMillis(),
        comment = cookie.comment,
        commentURL = cookie.commentURL,
        portlist = cookie.portlist
    )

    /**
     * Converts this internal copy back to the original Java cookie.
     */
    fun toHttpCookie(): HttpCookie {
        // Java HttpCookies don't accept null as parameter.
        val httpCookie = HttpCookie(name, value)
        httpCookie.domain = domain
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A null httpOnly, as stored below API N, becomes false.
            httpCookie.isHttpOnly = httpOnly == true
        }
        // Update remaining max age.
        httpCookie.maxAge = calculateMaxAge(maxAge, whenCreated)
        httpCookie.path = path
        // Null secure and discard flags are likewise restored as false.
        httpCookie.secure = secure == true
        httpCookie.discard = toDiscard == true
        httpCookie.version = version
        httpCookie.comment = comment
        httpCookie.commentURL = commentURL
        httpCookie.portlist = portlist
        return httpCookie
    }

    companion object {
        private const val serialVersionUID = -4563260382776545678L
        private fun calculateMaxAge(maxAge: Long, whenCreated: Long): Long {
            // -1 (no expiry set) passes through unchanged. Example: maxAge 3600 copied 1000 s ago
            // gives 2600. After 4000 s, or if the clock moved backwards, the result is 0.
            if (maxAge != -1L) {
                val elapsedSeconds = (System.currentTimeMillis() - whenCreated) / 1000
                return if (elapsedSeconds > maxAge || elapsedSeconds < 0) 0 else maxAge - elapsedSeconds
            }
            return maxAge
        }
    }
}
