/*
 * Sends one asynchronous GET through OkHttp. The base client's headers and the call's own headers
 * are added, the URL is parsed and given its query parameters, and the outcome reaches the
 * RemoteApiCallback on OkHttp's callback thread.
 */
package app.auth

import app.core.BaseApiClient
import app.core.RemoteApiCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class RemoteApiClient(url: String, orgId: String): BaseApiClient(url, orgId) {

    private val tag: String = RemoteApiClient::class.java.name

    @Throws(UnsupportedEncodingException::class)
    override fun send(
        url: String,
        urlParams: HashMap<String, String?>?,
        additionalHeaders: HashMap<String, String>,
        remoteApiCallback: RemoteApiCallback
    ) {
        val builder = Request.Builder()
        // Inherited header values are URL-encoded as UTF-8, so a space becomes "+", while
        // additionalHeaders go in unchanged; null inherited values are left out.
        for ((key, value1) in headers) {
            if (value1 == null) continue
            val value = URLEncoder.encode(value1, "UTF-8")
            builder.addHeader(key, value)
        }
        for ((key, value) in additionalHeaders) {
            if (value == null) continue
            builder.addHeader(key, value)
        }
        var httpUrlBuilder: HttpUrl.Builder? = null
        var httpUrl: HttpUrl? = null
        // toHttpUrl throws IllegalArgumentException for a malformed or non-http(s) URL; the
        // exception is caught so that the null check below can report it.
        try {
            httpUrl = url.toHttpUrl()
        } catch (e: IllegalArgumentException) {
        }
        if (httpUrl != null) {
            httpUrlBuilder = httpUrl.newBuilder()
        }
        // A bad URL is reported as error 1003, and no request is built or sent.
        if (httpUrlBuilder == null) {
            remoteApiCallback.onFailure(Throwable("1003 : No or incorrect value provided for 'com.valvilio.pitari.PitariEndPoint' key in AndroidManifest file of the App."))
            return
        }
        if (urlParams != null) {
            for ((key, value) in urlParams) {
                httpUrlBuilder.addQueryParameter(key, value)
            }
        }
        // A new client is built for every call.
        val client = OkHttpClient.Builder().build()
        val okHttpUrl = httpUrlBuilder.build()
        builder.url(okHttpUrl)
        val request = builder.build()
        val call = client.newCall(request)
        call.enqueue(object : Callback {
            // Every HTTP status, errors included, arrives here with its code; the body is read
            // once as a string and may be null.
            override fun onResponse(call: Call, response: Response) {
                val responseBody = response.body
                val responsePayload = responseBody?.string()
                remoteApiCallback.onResponse(response.code, responsePayload)
            }

            override fun onFailure(call: Call, e: IOException) {
                val msg = e.message
                // A blank or missing I/O message is replaced by a generic one, and the original
                // exception stays attached as the cause.
                val completeExceptionMessage: String =
                    if (msg.isNullOrBlank()) "Attempt to reach remote server has failed." else msg
                val ex = Throwable(completeExceptionMessage, e)
                remoteApiCallback.onFailure(ex)
            }
        })
    }
}
