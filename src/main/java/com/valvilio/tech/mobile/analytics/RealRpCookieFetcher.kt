/*
 * Fetches the "rp" cookie for a URL and delivers it through callbacks on an IO thread. It first
 * reads the process-wide default cookie store and, if no "rp" cookie is there, issues a request
 * through RatHttpClient and then reads the store again. Constructing an instance installs its
 * RpCookieManager as the JVM default CookieHandler, and the store lookup goes through that default
 * rather than this instance's field. The companion keeps one instance and rebuilds it whenever the
 * url changes.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.CookieHandler
import java.net.CookieManager
import java.net.HttpCookie
import java.net.URI
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Response

/**
 * The actual implementation of RpCookieFetcher.
 */
internal class RealRpCookieFetcher(context: Context, val url: String) :
    RpCookieFetcher() {

    private val httpClient: RatHttpClient
    /**
     * setDefault replaces the JVM-wide handler, so a newer instance built for another url takes
     * over the store that every instance reads in getRpCookieFromStore.
     */
    private val cookieManager: RpCookieManager = RpCookieManager(url, context).also {
        CookieHandler.setDefault(it) // So that other threads also benefit from the Rp cookie
    }

    private val coroutineContext: CoroutineContext = Dispatchers.IO

    /**
     * The cast holds because RpCookieManager hands an RpCookieStore to CookieManager, whose getter
     * returns that same store.
     */
    override val cookieStore: RpCookieStore?
        get() = cookieManager.cookieStore as RpCookieStore

    init {
        httpClient = RatHttpClient.create(url, 10000, true)
    }

    companion object {
        private var instance: RealRpCookieFetcher? = null
        private fun peekRpCookie(instance: RealRpCookieFetcher): HttpCookie? =
            instance.getRpCookieFromStore()

        /**
         * The factory method mainly to recreate the RealRpCookieFetcher when needed.
         */
        @JvmSynthetic
        internal fun getInstance(context: Context, url: String): RealRpCookieFetcher {
            // The same url reuses the cached instance, while a different one builds a new fetcher;
            // for example "a", then "a", then "b" creates two instances and installs two default
            // handlers.
            if (instance == null || instance?.url != url) {
                instance = RealRpCookieFetcher(context, url)
            }
            return instance!!
        }
    }

    private fun getRpCookieFromStore(): HttpCookie? {
        // When the default handler is not a CookieManager, no store can be read and the result is
        // null.
        return when (val cookieManager = CookieHandler.getDefault()) {
            is CookieManager -> try {
                // URI.create throws IllegalArgumentException for a malformed url, which is logged,
                // reported to the global error callback and turned into null.
                cookieManager.cookieStore.get(URI.create(url))
                    .firstOrNull { it.name == "rp" }
            } catch (ex: IllegalArgumentException) {
                AnalyticsLogger().debug("Failed to create URI from the given url", ex)
                RealAnalyticsManager.errorCallback?.invoke(
                    AnalyticsException("Failed to create URI from the given url", ex)
                )
                null
            }

            else -> null
        }
    }

    override fun getRpCookie(
        callback: (rpCookie: HttpCookie?) -> Unit,
        errorCallback: ((exception: Exception) -> Unit)?
    ) {
        // Each call launches in a new scope on Dispatchers.IO, so the callback or error callback
        // runs on an IO thread and not on the caller's thread.
        CoroutineScope(coroutineContext).launch {
            val existingCookie = peekRpCookie(this@RealRpCookieFetcher)
            if (existingCookie != null) callback.invoke(existingCookie)
            else {
                loadRpCookieFromRat(callback, errorCallback)
            }
        }
    }

    /**
     * Requests the Rp cookie from RAT and then hands the cookie found in the store to [callback].
     */
    private fun loadRpCookieFromRat(
        callback: (rpCookie: HttpCookie?) -> Unit,
        errorCallback: ((exception: Exception) -> Unit)?
    ) {
        // The response body is ignored, and the store is read again instead; if no "rp" cookie was
        // stored, the callback receives null rather than an error.
        val onSuccess: (Response) -> Unit = {
            // Check the CookieStore; we just fetched the rp Cookie from the WS,
            // so it should now be available...
            callback.invoke(peekRpCookie(this))
        }
        val onError: (Exception) -> Unit = { exception: Exception ->
            AnalyticsLogger().debug("Rp cookie loading failed", exception)
            errorCallback?.invoke(exception)
        }
        httpClient.get(onSuccess, onError)
    }
}
