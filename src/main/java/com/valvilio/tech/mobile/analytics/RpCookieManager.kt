/*
 * A CookieManager whose store is an RpCookieStore wrapping the current default handler's store, or
 * a fresh in-memory one, and which accepts cookies only from the server that set them.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.CookieStore

internal class RpCookieManager(
    baseUrl: String,
    context: Context
) : CookieManager(
    RpCookieStore(defaultCookieStore(), baseUrl, context),
    CookiePolicy.ACCEPT_ORIGINAL_SERVER
) {
    companion object {
        /**
         * This runs before RealRpCookieFetcher replaces the default handler, so it wraps the store
         * of the previously installed manager.
         */
        private fun defaultCookieStore(): CookieStore =
            when (val cookieManager = CookieHandler.getDefault()) {
                is CookieManager -> cookieManager.cookieStore
                else -> CookieManager().cookieStore
            }
    }
}
