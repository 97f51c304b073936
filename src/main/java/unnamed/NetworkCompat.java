package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ssl.SSLSockets;

import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;

/**
 * Static wrappers for two platform calls: turning on TLS session tickets for an SSLSocket through
 * SSLSockets, and binding a service whose callbacks run on a given Executor.
 */
public final class NetworkCompat {
    public static void enableSessionTickets(SSLSocket sSLSocket) {
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }

    public static boolean bindServiceCompat(Context context, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        // The arguments are reordered to the platform's order of intent, flags, executor,
        // connection; the platform result, false on a failed bind, is returned unchanged.
        return context.bindService(intent, i, executor, serviceConnection);
    }
}
