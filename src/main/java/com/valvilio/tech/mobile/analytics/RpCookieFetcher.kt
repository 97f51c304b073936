package com.valvilio.tech.mobile.analytics

import android.content.Context
import java.net.HttpCookie

internal abstract class RpCookieFetcher {

    companion object {

        /**
         * The factory method, can be used in 2 ways:
         * - if instance is not initialized OR
         * - if there is a new base url set
         */
        @JvmSynthetic
        internal fun getInstance(context: Context, url: String): RealRpCookieFetcher {
            // The call inside the condition already replaces the instance when the url differs, so
            // the returned url always equals url and the branch body never changes anything.
            if (RealRpCookieFetcher.getInstance(context, url).url != url) {
                RealRpCookieFetcher.getInstance(context, url)
            }
            return RealRpCookieFetcher.getInstance(context, url)
        }
    }

    /**
     * The get method that returns the HttpCookie data to the caller.
     */
    abstract fun getRpCookie(
        callback: (rpCookie: HttpCookie?) -> Unit,
        errorCallback: ((exception: Exception) -> Unit)?
    )

    /**
     *  The getter method for the cookie store.
     */
    internal abstract val cookieStore: RpCookieStore?
}
