/*
 * Builds and sends the signed experiments request. sendRequest first makes sure an Rp cookie
 * exists, fetching it through the cookie fetcher and calling itself again when needed. It then
 * fills in the cookie parameter, the org, status and platform values and a time-based SHA-1 hash,
 * and passes everything to the API client together with the caller's callback.
 */
package app.auth

import app.core.BaseApiClient
import app.core.CookieFetcher
import app.core.RemoteApiCallback
import app.core.RemoteDataSource
import com.valvilio.pitari.presentation.Pitari
import com.valvilio.tech.mobile.analytics.AnalyticsManager
import java.security.MessageDigest
import java.util.Calendar
import java.util.Formatter
import java.util.TimeZone

class RemoteExperimentDataSource (baseUrl: String?, orgId: String?, experimentStatus: String?,
                                  cookieFetcher: AnalyticsServices, remoteClient: RemoteApiClient) : RemoteDataSource {

    var baseUrl: String? = null
    var orgId: String? = null
    var experimentStatus: String? = null
    private val cookieFetcher: CookieFetcher = cookieFetcher
    private val remoteClient: BaseApiClient = remoteClient

    init {
        this.baseUrl = baseUrl
        this.orgId = orgId
        this.experimentStatus = experimentStatus
        RemoteApiService(remoteClient)
    }

    override fun sendRequest(rpCookie: String?, params: HashMap<String, String>, callback: RemoteApiCallback) {
        // A null or blank cookie triggers the fetch; the retry carries a non-blank cookie, so the
        // method recurses at most once.
        if (rpCookie == null || rpCookie.isBlank()) {
            // No Rp cookie yet: fetch it first, then send the request with it
            val listener = object : CookieFetcher.Listener {
                override fun onRpCookieFetched(rpCookie: String) {
                    if (!rpCookie.isBlank()) {
                        sendRequest(rpCookie, params, callback)
                    } else {
                        // A blank fetched cookie is treated as bad server data (1002) and is not
                        // retried.
                        callback.onFailure(Throwable("1002 : Data received from server is in incorrect format."))
                    }
                }

                override fun onFailure(error: Throwable?) {
                    callback.onFailure(error)
                }
            }
            cookieFetcher.fetchRpCookie(AnalyticsManager.getInstance(), listener)
            return
        }
        // params is the caller's map and is changed in place.
        params["cookie"] = "Rp=$rpCookie"
        // baseUrl must be set by now; a null value throws NullPointerException.
        val apiUrl: String = StringBuilder(baseUrl!!).toString()
        val headers: HashMap<String, String?> = HashMap()
        headers["orgId"] = orgId
        // The status value is added only for the TESTING status name; any other status sends none.
        if (experimentStatus == Pitari.ExperimentStatus.TESTING.name) {
            headers["status"] = experimentStatus!!
        }
        val platform = "ANDROID"
        headers["platform"] = platform
        // GMT time stamp and the SHA-1 hash of the shared secret followed by it
        val c = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        val presentMilliSeconds = c.timeInMillis.toString()
        // URLs that start with either staging prefix, over http or https, use one secret; every
        // other URL uses the other one.
        val sharedSecret = if (baseUrl!!.startsWith("https://stg.gateway-api")) {
            "testing"
        } else if (baseUrl!!.startsWith("http://stg.gateway-api")) {
            "testing"
        } else {
            "SHARED_SECRET_PLACEHOLDER"
        }
        val rawHashString = "$sharedSecret$presentMilliSeconds"
        val bytes = MessageDigest.getInstance("SHA-1").apply {
            update(rawHashString.toByteArray())
        }.digest()
        // Each digest byte becomes two lowercase hex digits, with negative bytes shown as unsigned
        // (-1 gives "ff", 10 gives "0a"), so the 20-byte SHA-1 digest yields 40 characters.
        val returnedCalculatedHash = Formatter().apply {
            bytes.forEach{b -> format("%02x", b)}
        }.toString()
        // The millisecond string sent here is the same one that was hashed, which keeps the two
        // values paired.
        headers["time"] = presentMilliSeconds
        headers["hash"] = returnedCalculatedHash
        remoteClient.send(apiUrl, headers, params, callback)
    }
}
