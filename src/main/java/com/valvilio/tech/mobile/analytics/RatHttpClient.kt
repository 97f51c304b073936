package com.valvilio.tech.mobile.analytics

import okhttp3.Response

/**
 * Wrapper around an HTTP Client.
 */
internal abstract class RatHttpClient {

    /**
     * Factory that keeps construction of the concrete client in one place.
     */
    companion object {
        /**
         * Creates a [RealRatHttpClient].
         *
         * @param url the endpoint URL.
         *
         * @return a `RealRatHttpClient` for sending RAT HTTP requests and receiving responses.
         */
        fun create(url: String, timeout: Int, allowRetryOnConnectionFailure: Boolean): RealRatHttpClient {
            // A negative timeout leaves the client's default timeout in place.
            return RealRatHttpClient(url, timeout, allowRetryOnConnectionFailure)
        }
    }

    /**
     * Posts the given byte array to the configured endpoint URL.
     *
     * @param content the HTTP body to send.
     */
    abstract fun post(content: ByteArray, success: (Response) -> Unit, failure: (Exception) -> Unit)

    /**
     * Sends a GET request to the endpoint URL.
     */
    abstract fun get(success: (Response) -> Unit, failure: (Exception) -> Unit)
}
