/*
 * Short-circuits OkHttp calls with a synthetic 999 "OfflineErr" response when the device has no
 * connection. From API 24 the instance registers itself as the default network callback in init,
 * and the three callbacks keep the shared connected flag current; below API 24 each intercept
 * reads the active network info instead. Exceptions from the rest of the chain become the same
 * response.
 */
package jp.co.valvilio.orion.common.utils

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ConnectivityCheckingInterceptor(private val connectivityManager: ConnectivityManager) : ConnectivityManager.NetworkCallback(), Interceptor {
    var connected = false

    init {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(this)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            connected = connectivityManager.activeNetworkInfo?.isConnected ?: false
        }

        return if(connected) {
            try { chain.proceed(chain.request()) } catch (e : Exception) { createOfflineResponse(chain, e) }
        } else {
            createOfflineResponse(chain, Exception())
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        connected = true
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        // This overwrites the flag rather than combining it, so a network that lacks the internet
        // capability counts as offline.
        connected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        connected = false
    }



    companion object {
        // Builds a synthetic response with code 999 whose body carries the exception text
        private fun createOfflineResponse(chain: Interceptor.Chain, e: Exception) = Response.Builder().apply {
            request(chain.request())
            protocol(Protocol.HTTP_1_1)
            code(999)
            message("OfflineErr")

            // The braces are literal, so the body reads, for example, {java.lang.Exception} on the
            // offline branch.
            body("{$e}".toResponseBody())
        }.build()

    }
}
