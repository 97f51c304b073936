/*
 * Bridges the analytics manager's cookie callbacks to a CookieFetcher.Listener: fetchRpCookie
 * registers a success function and a failure function, and both report to the same listener.
 */
package app.auth

import app.core.Analytics
import app.core.CookieFetcher
import java.net.HttpCookie
import com.valvilio.tech.mobile.analytics.AnalyticsManager

class AnalyticsServices: Analytics {

    override fun fetchRpCookie(analyticsManager: AnalyticsManager?, listener: CookieFetcher.Listener) {
        // With a null manager nothing is registered, and the listener is never called.
        analyticsManager?.setCallbacks(CookieFetchSuccess(listener), CookieFetchFailure(listener))
    }

    class CookieFetchSuccess(private val listener: CookieFetcher.Listener): (HttpCookie?) -> Unit {
        override fun invoke(httpCookie: HttpCookie?) {
            if (httpCookie == null) {
                listener.onFailure(Throwable("Rp Cookie could not be fetched"))
            }else {
                val rpValueOfCookie = httpCookie.value
                listener.onRpCookieFetched(rpValueOfCookie)
            }
        }
    }

    class CookieFetchFailure(private val listener: CookieFetcher.Listener): (Exception?) -> Unit {
        override fun invoke(errorMessage: Exception?) {
            // Only the exception's cause is passed on, so a null exception, or one without a
            // cause, arrives at onFailure as null.
            listener.onFailure(errorMessage?.cause)
        }
    }

}
