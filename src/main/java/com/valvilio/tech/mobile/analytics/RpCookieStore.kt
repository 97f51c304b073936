/*
 * Wraps another CookieStore by delegation and keeps one cookie, the one named "rp", in
 * SharedPreferences so it can be restored when a new instance is built. The init block puts the
 * saved cookie back into the wrapped store, add and remove keep the saved copy in step with it,
 * and removeAll wipes it. On API 31 and above the cookie is stored as JSON through InternalCookie;
 * below that it is stored as the HttpCookie itself. Unless shouldSetRatCookiesGlobally is true,
 * get withholds "rp" and "rat_v" cookies from requests whose host differs from the base URL's
 * host.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI

/**
 * A CookieStore implementation that manages the persistence of the "rp" cookie between sessions.
 * @param cookieStore The CookieStore to persist the "rp" cookie to.
 * @param baseUrl The endpoint to be used to determine the host for filtering eligible cookies.
 * @param context The Context to be used in order to create a SharedPreference to persist the "rp" cookie.
 */
internal class RpCookieStore(
    private val cookieStore: CookieStore,
    baseUrl: String,
    context: Context,
) : CookieStore by cookieStore {
    private val preferences = context.getSharedPreferences(
        "rakuten_analytics_cookie_store",
        Context.MODE_PRIVATE
    )
    private val gson = Gson()
    /**
     * The host parsed from baseUrl, compared with each request URI's host in get; URI.create
     * throws on a malformed baseUrl, so construction fails.
     */
    private val host = URI.create(baseUrl).host
    /**
     * When true, get returns every cookie for any host; when false, the "rp" and "rat_v" cookies
     * are only returned for the base URL's host.
     */
    internal var shouldSetRatCookiesGlobally = true

    init {
        // Both the cookie JSON and its URI must be stored; if either is missing, nothing is
        // restored.
        val uriString = preferences.getString("rp_cookie", null)
        val uri = preferences.getString("rp_cookie_URL", null)
        if (uriString != null && uri != null) {
            try {
                @Suppress("UNCHECKED_CAST")
                val cookie = if (Build.VERSION.SDK_INT >= 31) {
                    gson.fromJson(uriString, InternalCookie::class.java).toHttpCookie()
                } else {
                    gson.fromJson(uriString, HttpCookie::class.java)
                }
                // Added to the wrapped store directly rather than through add, so restoring does
                // not write the same cookie back to preferences.
                cookieStore.add(URI.create(uri), cookie)
            } catch (err: Exception) {
                AnalyticsManager.errorCallback?.invoke(
                    AnalyticsException("Failed to add HTTP Cookie $uriString to the store.", err)
                )
            }
        }
    }

    override fun add(uri: URI, cookie: HttpCookie) {
        // The name check ignores case, and there is one storage slot, so each "rp" cookie
        // overwrites the previously saved one and its URI.
        if (cookie.name.equals("rp", ignoreCase = true)) {
            preferences.edit()
                .putString("rp_cookie_URL", uri.toString())
                .putString(
                    "rp_cookie",
                    if (Build.VERSION.SDK_INT >= 31) {
                        gson.toJson(InternalCookie(cookie))
                    } else {
                        gson.toJson(cookie)
                    }
                ).apply()
        }

        // Every cookie, saved or not, also goes into the wrapped store.
        cookieStore.add(uri, cookie)
    }

    override fun get(uri: URI): MutableList<HttpCookie> {
        val cookies = cookieStore.get(uri)
        return if (shouldSetRatCookiesGlobally || uri.host == host) {
            cookies
        } else {
            // Filtering builds a new list, while the other branch returns the wrapped store's list
            // itself.
            cookies.filter { cookie ->
                !"rp".equals(cookie.name, ignoreCase = true) && !"rat_v".equals(cookie.name, ignoreCase = true)
            }.toMutableList()
        }
    }

    override fun remove(uri: URI, cookie: HttpCookie): Boolean {
        // The saved copy is dropped for any cookie named "rp", whatever URI it is removed from.
        if (cookie.name.equals("rp", ignoreCase = true)) {
            preferences.edit()
                .remove("rp_cookie")
                .remove("rp_cookie_URL")
                .apply()
        }

        return cookieStore.remove(uri, cookie)
    }

    override fun removeAll(): Boolean {
        preferences.edit().clear().apply()

        return cookieStore.removeAll()
    }
}
