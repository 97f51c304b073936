/*
 * Exposes whether the device has network access as LiveData<Boolean> that listens only while it
 * has active observers. onActive posts the current state, then registers a default-network
 * callback on API 24 and above, or a connectivity broadcast receiver below it. onInactive removes
 * whichever listener was registered.
 */
package jp.co.valvilio.orion.tickets.checkin.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import jp.co.valvilio.orion.utils.AndroidUtils

class NetworkConnection(private val context: Context) : LiveData<Boolean>() {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @RequiresApi(Build.VERSION_CODES.N)
    private var connectivityCallback: ConnectivityManager.NetworkCallback? = null

    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            postValue(AndroidUtils.isNetworkAvailable(this@NetworkConnection.context))
        }
    }

    override fun onActive() {
        // Posting at once gives a new observer a value before any connectivity change arrives.
        postValue(AndroidUtils.isNetworkAvailable(context))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    postValue(true)
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    postValue(false)
                }
            }

            connectivityManager.registerDefaultNetworkCallback(connectivityCallback!!)

        } else {
            context.registerReceiver(
                networkReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }
    }

    override fun onInactive() {
        // This unregisters the callback created by the latest onActive. On older APIs the
        // reference stays null, so this step is skipped.
        connectivityCallback?.let {
            connectivityManager.unregisterNetworkCallback(it)
        }
        // The receiver is registered only below API 24, so it is unregistered only on those
        // versions; unregistering a receiver that was never registered throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            context.unregisterReceiver(networkReceiver)
        }
    }
}
