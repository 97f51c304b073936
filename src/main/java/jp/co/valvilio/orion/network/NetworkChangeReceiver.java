/*
 * A broadcast receiver that acts only when AndroidUtils reports a network; with none, the
 * broadcast is ignored and nothing is retried until the next one arrives.
 */
package jp.co.valvilio.orion.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.co.valvilio.orion.utils.AndroidUtils;

/**
 * On a connectivity change with the network back, sends what was saved offline (check-ins and
 * agreed declarations) and tells the open lists ("internet_state") to reload.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AndroidUtils.isNetworkAvailable(context)) {
            new TicketCheckIn().checkInPendingTickets(context);
            new TicketCheckIn().submitAgreedDeclarations(context);
            // Sent through LocalBroadcastManager, so only receivers in this app's process that are
            // registered for the "internet_state" action get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("internet_state"));
        }
    }
}
