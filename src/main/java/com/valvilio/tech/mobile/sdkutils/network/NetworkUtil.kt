/*
 * Keeps two atomically updated fields on the default network: whether it is connected and its
 * latest capabilities. registerNetworkCallback seeds both from the current state, then lets the
 * system callback keep them current. Readers on any thread see the last value without locking.
 * Until registration, isConnected stays false and transport null.
 */
package com.valvilio.tech.mobile.sdkutils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Follows the default network: whether one is connected and its capabilities.
 */
class NetworkUtil(context: Context) {
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val isConnected = AtomicBoolean(false)
    /**
     * Another name for isConnected: the same AtomicBoolean, not a copy.
     */
    val online: AtomicBoolean get() = isConnected
    val transport = AtomicReference<NetworkCapabilities?>()

    fun registerNetworkCallback() {
        // Without a ConnectivityManager nothing is registered and both values keep their defaults.
        val manager = connectivityManager ?: return
        @Suppress("DEPRECATION")
        isConnected.set(manager.activeNetworkInfo?.isConnected == true)
        transport.set(manager.activeNetwork?.let { manager.getNetworkCapabilities(it) })
        // Each call registers another callback, and none is unregistered here.
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isConnected.set(true)
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                transport.set(capabilities)
            }

            // Losing the default network clears both values; onAvailable sets connected again, and
            // capabilities arrive through onCapabilitiesChanged.
            override fun onLost(network: Network) {
                isConnected.set(false)
                transport.set(null)
            }
        })
    }
}
