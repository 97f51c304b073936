/*
 * Adapts OkHttp's Callback to two lambdas, sending each call outcome to exactly one of them.
 */
package com.valvilio.tech.mobile.sdkutils.network

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class HttpCallback(
    private val success: (response: Response) -> Unit,
    private val failure: (e: Exception) -> Unit
) :
    Callback {

    override fun onResponse(call: Call, response: Response) {
        // Every HTTP status, error codes included, arrives here rather than at failure.
        success(response)
    }

    override fun onFailure(call: Call, e: IOException) {
        failure(e)
    }
}
