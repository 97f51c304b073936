/*
 * Builds one OkHttp client at construction and sends asynchronous GET and POST requests to a fixed
 * URL. Each request's outcome goes to caller-supplied success and failure lambdas through
 * HttpCallback.
 */
package com.valvilio.tech.mobile.analytics

import com.valvilio.tech.mobile.sdkutils.network.HttpCallback
import java.net.CookieHandler
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.java.net.cookiejar.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.http.toHttpDateString

internal class RealRatHttpClient(
    private val url: String,
    timeout: Int,
    allowRetryOnConnectionFailure: Boolean
) : RatHttpClient() {
    private val okHttpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
        builder.retryOnConnectionFailure(allowRetryOnConnectionFailure)
        // Cookies go through the process-wide default CookieHandler, so they are shared with other
        // java.net users.
        builder.cookieJar(JavaNetCookieJar(CookieHandler.getDefault()))
        // A negative timeout keeps OkHttp's default read timeout. Zero is passed through, and
        // OkHttp treats it as no timeout.
        if (timeout >= 0) {
            builder.readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
        }
        okHttpClient = builder.build()
    }

    override fun get(success: (Response) -> Unit, failure: (Exception) -> Unit) {
        okHttpClient.newCall(
            Request.Builder()
                .url(url)
                .build()
        ).enqueue(HttpCallback(success, failure))
    }

    override fun post(content: ByteArray, success: (Response) -> Unit, failure: (Exception) -> Unit) {
        // Stamps each POST with the current time in HTTP date format.
        val headers = Headers.Builder()
            .add("Date", Date().toHttpDateString())
            .build()

        // The whole array, from offset 0 to its size, is sent as raw bytes labelled UTF-8 plain
        // text.
        val requestBody = content.toRequestBody("text/plain; charset=UTF-8".toMediaType(), 0, content.size)
        // enqueue returns at once. The callbacks later run on OkHttp's dispatcher threads, not the
        // caller's.
        okHttpClient.newCall(
            Request.Builder()
                .url(url)
                .headers(headers)
                .method("POST", requestBody)
                .build()
        ).enqueue(HttpCallback(success, failure))
    }
}
