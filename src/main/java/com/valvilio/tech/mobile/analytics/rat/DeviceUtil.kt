/*
 * Reads device connectivity state for analytics: operator names, a coarse connection or cellular
 * generation code, the battery broadcast and the connected Wi-Fi network. Construction registers a
 * network callback through NetworkUtil. getConnectionType and getCellularGeneration later read its
 * transport value and treat null as offline. A registration failure is retried once, then reported
 * to AnalyticsManager.errorCallback. The permission-gated methods check first and fall back to an
 * empty string, -1, an empty list or null.
 */
package com.valvilio.tech.mobile.analytics.rat

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.valvilio.tech.mobile.analytics.AnalyticsException
import com.valvilio.tech.mobile.analytics.AnalyticsManager
import com.valvilio.tech.mobile.sdkutils.ContextExtension.Companion.hasPermission
import com.valvilio.tech.mobile.sdkutils.network.NetworkUtil

@SuppressLint("MissingPermission")
internal class DeviceUtil(context: Context) {
    private val logger = RatLogger()
    internal val appContext = context.applicationContext
    private val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    internal val networkUtil = NetworkUtil(context)

    init {
        registerNetworkCallback()
    }

    /**
     * A failure at attempt 0 retries with 1, and a failure at 1 reports and logs. Registration is
     * therefore tried at most twice, and no exception escapes the constructor.
     */
    private fun registerNetworkCallback(attempt: Int = 0) {
        try {
            networkUtil.registerNetworkCallback()
        } catch (ex: Exception) {
            // retry once when an exception occurs
            if (attempt < 1) {
                registerNetworkCallback(attempt + 1)
            } else {
                AnalyticsManager.errorCallback?.invoke(
                    AnalyticsException("Network callback registration failed", ex)
                )
                logger.debug("Network callback registration failed", ex)
            }
        }
    }

    /**
     * Empty without READ_PHONE_STATE or when the platform gives null, so callers can use its size
     * as a count of active SIMs.
     */
    private fun getSubscriptionInfoList(): List<SubscriptionInfo> {
        if (!appContext.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            logger.debug("Application does not have READ_PHONE_STATE Permission")
            return emptyList()
        }

        return appContext
            .getSystemService(SubscriptionManager::class.java)
            ?.activeSubscriptionInfoList
            ?: emptyList()
    }

    /**
     * From R this is the subscription currently carrying data, from N the default data
     * subscription, and below N -1, the invalid subscription ID.
     */
    private fun getDefaultDataSubscriptionID(): Int {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                SubscriptionManager.getActiveDataSubscriptionId()
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                SubscriptionManager.getDefaultDataSubscriptionId()
            }
            else -> -1
        }
    }

    /**
     * Example: with active IDs [3, 5], data on 3 gives 5 and data on 5 gives 3. With one SIM or an
     * empty list the result is -1.
     */
    private fun getSecondaryDataSubscriptionID(): Int {
        val primarySubId = getDefaultDataSubscriptionID()
        val secondEntry = getSubscriptionInfoList().firstOrNull { it.subscriptionId != primarySubId }
        return secondEntry?.subscriptionId ?: -1
    }

    /**
     * createForSubscriptionId exists from N, so below N the device-wide operator name is used. A
     * missing manager or name gives an empty string.
     */
    fun getOperatorName(): String {
        val subId = getDefaultDataSubscriptionID()
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                telephonyManager?.createForSubscriptionId(subId)?.networkOperatorName ?: ""
            }
            else -> {
                telephonyManager?.networkOperatorName ?: ""
            }
        }
    }

    /**
     * Empty unless more than one active subscription is listed and the SDK level is N or later.
     */
    fun getSecondaryOperatorName(): String {
        var networkOperatorName: String = ""
        if (getSubscriptionInfoList().size > 1) {
            if (!appContext.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                logger.debug("Application does not have READ_PHONE_STATE Permission")
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val subId = getSecondaryDataSubscriptionID()
                networkOperatorName = telephonyManager?.createForSubscriptionId(subId)?.networkOperatorName ?: ""
            }
        }
        return networkOperatorName
    }

    /**
     * Returns 1 for Wi-Fi and 3, 4 or 5 for cellular by downstream bandwidth. Anything else gives
     * -1: no permission, offline, or another transport. Wi-Fi is tested first, so a network with
     * both transports reports 1. Example: 30000 Kbps is above SPEED_3G and at most SPEED_4G,
     * giving 4.
     */
    fun getConnectionType(): Int {
        val connectivity = networkUtil.transport.get()
        if (!appContext.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)
            || connectivity == null
        ) {
            logger.debug("Application does not have ACCESS_NETWORK_STATE Permission or device is offline.")
        } else {
            when {
                connectivity.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    return 1
                }
                connectivity.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    return if (connectivity.linkDownstreamBandwidthKbps <= SPEED_3G) {
                        3
                    } else if (connectivity.linkDownstreamBandwidthKbps <= SPEED_4G) {
                        4
                    } else {
                        5
                    }
                }
            }
        }
        return -1
    }

    /**
     * Unlike getConnectionType, the cellular code comes from the data network type of the
     * subscription returned by getSecondaryDataSubscriptionID. It is read only when more than one
     * SIM is active, so a single-SIM device on cellular gets -1. Types outside the listed 3G set,
     * LTE and NR also give -1.
     */
    fun getCellularGeneration(): Int {
        val connectivity = networkUtil.transport.get()
        if (!appContext.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)
            || connectivity == null
        ) {
            logger.debug("Application does not have ACCESS_NETWORK_STATE Permission or device is offline.")
        } else if (connectivity.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 1
        } else {
            if (getSubscriptionInfoList().size > 1) { // Dual SIM
                if (!appContext.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                    logger.debug("Application does not have READ_PHONE_STATE Permission")
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val subId = getSecondaryDataSubscriptionID()
                    if (!appContext.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                        logger.debug("Application does not have READ_PHONE_STATE Permission")
                    } else {
                        val dataNetworkType =
                                telephonyManager?.createForSubscriptionId(subId)?.dataNetworkType
                        // A null type, from a missing manager, matches no branch and falls through
                        // to -1.
                        when (dataNetworkType) {
                            in setOf(
                                    TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA,
                                    TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EHRPD,
                                    TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
                                    TelephonyManager.NETWORK_TYPE_TD_SCDMA)
                            -> return 3
                            TelephonyManager.NETWORK_TYPE_LTE -> return 4
                            TelephonyManager.NETWORK_TYPE_NR -> return 5
                        }
                    }
                }
            }
        }
        return -1
    }

    /**
     * The returned Intent is a snapshot of the sticky broadcast, so callers must call again for
     * fresh battery extras.
     */
    fun getBatteryIntent(): Intent? {
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        //  registerReceiver() takes in a broadcast receiver, and since we are fetching it manually, we pass null.
        // Thus, the returning intent will be ACTION_BATTERY_CHANGED which has the values in Extra.
        return appContext.registerReceiver(null, filter)
    }

    /**
     * The connected Wi-Fi network, or null without ACCESS_WIFI_STATE or Wi-Fi.
     */
    fun getWifiData(): WifiData? {
        if (!appContext.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) return null
        @Suppress("DEPRECATION")
        val info = (appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?)?.connectionInfo ?: return null
        // wifiStandard exists from R and its Int code is stored as text; below R it is null.
        val standard = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) info.wifiStandard.toString() else null
        return WifiData(info.ssid, info.rssi, standard)
    }

    class WifiData(val ssid: String?, val rssi: Int, val standardString: String?)

    companion object {
        // Upper bounds of the downstream bandwidth in Kbps for 3G and 4G connections.
        private const val SPEED_3G = 24500
        private const val SPEED_4G = 50000
    }
}
