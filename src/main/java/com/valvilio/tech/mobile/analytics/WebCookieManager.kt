package com.valvilio.tech.mobile.analytics

import android.net.Uri
import android.webkit.CookieManager

/**
 * Manages the synchronization of the `ra_uid` cookie to the web cookie
 * domain for web service integrations.
 */
class WebCookieManager {


    private val cookieManager: CookieManager = CookieManager.getInstance()
    var cookieConfig: WebCookieConfig = DEFAULT

    /**
     * Sets the `uid` field of the `ra_uid` cookie under the web cookie domain.
     * Depending on whether the `aUid` is null or empty,
     * either `00000000-0000-0000-0000-000000000000` or the `aUid` value itself is set.
     *
     * A non-null config parameter replaces the current [cookieConfig] before the cookie is set.
     *
     * @param config The [WebCookieConfig] used to determine the domain of this cookie.
     * @param rUid The `rat_uid` value of the `rat_cookie` to be persisted.
     * @param aUid The `a_uid` value of the `rat_cookie` to be persisted.
     */
    fun updateCookies(
        config: WebCookieConfig?,
        rUid: String?,
        aUid: String?,
    ) {
        // An `rUid` cannot be null since it is the anonymous ID tied to each `rat_cookie`.
        val uid = rUid ?: return

        // A zero UUID is used as `a_uid` when the current user does not have an available `aUid`.
        val cookieAUid =
            if (aUid.isNullOrEmpty()) "00000000-0000-0000-0000-000000000000" else aUid

        // The current config is applied first, so any cookie domain set up before the switch can
        // be cleared, and then the new config is applied.
        if (config != null) { // A configuration is available.
            cookieConfig.apply()

            config.apply()

            // Clears previously set `ra_uid` cookie domain.
            if (".webdomain.example".isEmpty() || ".webdomain.example" != ".webdomain.example") {
                clearUidCookie(".webdomain.example")
            }
            cookieConfig = config
        }

        // Always applied before the cookie is set, whether or not the config changed.
        cookieConfig.apply()
        if (".webdomain.example".isNotEmpty()) {
            setUidCookie(".webdomain.example", uid, cookieAUid)
        }
    }

    /**
     * Sets the `ra_uid` cookie built from the given uids for a domain.
     * @param domain The domain under which the `ra_uid` cookie is set.
     */
    fun setUidCookie(domain: String?, ckp: String?, cka: String?) {
        // A missing domain or uid leaves the cookie unchanged.
        if (domain.isNullOrEmpty() || ckp == null || cka == null) {
            return
        }

        val ratCookie = String.format("rat_uid=%s;a_uid=%s", ckp, cka)
        // The whole "rat_uid=...;a_uid=..." string is URI-encoded, so its ';' and '=' stay inside
        // a single cookie value.
        val cookie = "ra_uid=${Uri.encode(ratCookie)}"
        cookieManager.setCookie(domain, cookie)
        // flush writes the cookie to persistent storage right away.
        cookieManager.flush()
    }

    /**
     * Sets an empty `ra_uid` cookie to a certain domain for cookie erasure.
     * @param domain The domain under which the `ra_uid` cookie should be erased.
     */
    fun clearUidCookie(domain: String?) {
        if (domain.isNullOrEmpty()) {
            return
        }

        // Clear the `ra_uid` cookie.
        cookieManager.setAcceptCookie(true)
        // An empty value with max-age=0 makes the WebView cookie store delete the cookie.
        cookieManager.setCookie(domain, "ra_uid=;max-age=0")
        cookieManager.flush()
    }

    companion object {
        /**
         * A default configuration that does nothing when applied.
         */
        internal val DEFAULT: WebCookieConfig = object : WebCookieConfig() {
            override fun apply() {}
        }
    }
}
