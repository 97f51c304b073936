/*
 * Listens for the device regaining internet access and, when it does, resends pending ticket
 * check-ins and agreed declarations through TicketCheckIn. On API 24 and later, onHandleWork
 * registers a one-shot ConnectivityManager callback. That callback is kept in a static field so a
 * later run can unregister the earlier one. On every API level, onHandleWork also registers a
 * NetworkChangeReceiver, which onDestroy unregisters, and onTaskRemoved clears a stored
 * preference.
 */
package jp.co.valvilio.orion.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.core.app.JobIntentService;

import jp.co.valvilio.orion.startup.StartupSharedPreferences;

public class NetworkService extends JobIntentService {

    /**
     * Static so it outlives the service instance; it holds at most one callback registered by this
     * class, and it is null once that callback has fired or been unregistered.
     */
    public static ConnectivityManager.NetworkCallback networkCallback;

    public NetworkChangeReceiver networkChangeReceiver;

    /**
     * Watches connectivity so that pending check-ins and agreed declarations
     * are sent once the network is available again.
     */
    @Override
    protected final void onHandleWork(Intent intent) {
        IntentFilter intentFilter = new IntentFilter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Unregistering the earlier callback first keeps repeated work runs from stacking
                // up callbacks that would each resend the same pending items.
                if (networkCallback != null) {
                    try {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                        networkCallback = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(final Network network) {
                        super.onAvailable(network);
                        // Unregistering inside onAvailable makes the callback one-shot: it sends
                        // once for the first network with internet capability, and another
                        // onHandleWork run is needed to watch again.
                        try {
                            connectivityManager.unregisterNetworkCallback(networkCallback);
                            networkCallback = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Context context = NetworkService.this;
                        new TicketCheckIn().checkInPendingTickets(context);
                        new TicketCheckIn().submitAgreedDeclarations(context);
                    }
                };
                connectivityManager.registerNetworkCallback(
                        new NetworkRequest.Builder().addCapability(
                                NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), networkCallback);
            }
            intentFilter.addAction("CONNECTIVITY_CHANGE");
        } else {
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
        networkChangeReceiver = new NetworkChangeReceiver();
        // RECEIVER_NOT_EXPORTED is a flag introduced in API 33, so older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(networkChangeReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkChangeReceiver, intentFilter);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    public final void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Clears this stored value when the user removes the app's task.
        StartupSharedPreferences.getInstance().setReSaleTicketRecieve(this, null);
    }
}
