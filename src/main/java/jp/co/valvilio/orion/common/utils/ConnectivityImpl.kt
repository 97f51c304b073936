/*
 * Answers synchronously on each call and caches nothing. A missing ConnectivityManager or no
 * active network means false.
 */
package jp.co.valvilio.orion.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Asks the system's ConnectivityManager whether the active network reaches the internet.
 */
class ConnectivityImpl(private val context: Context) : Connectivity {
    override fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        // From API 23 the active network must have the internet capability. Older versions fall
        // back to the deprecated NetworkInfo connected flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }
}
