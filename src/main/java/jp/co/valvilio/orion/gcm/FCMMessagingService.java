/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived reads the
 * message, title and urlscheme values from the payload, takes a running counter from the default
 * shared preferences and hands them to showNotification, which builds a notification whose tap
 * opens NotificationLandingActivity carrying that url scheme. The counter is then incremented and
 * stored, so each later message gets a new number.
 */
package jp.co.valvilio.orion.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import jp.co.valvilio.orion.R;

public class FCMMessagingService extends FirebaseMessagingService {
    public FCMMessagingService() {
    }

    @Override
    public final void onDeletedMessages() {

    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Any exception while reading the payload or posting is swallowed, so that message shows
        // nothing, and the counter is left unchanged if the failure comes before the write.
        try {
            Map<String, String> messageData = remoteMessage.getData();
            // Messages with no data payload are skipped entirely.
            if (messageData != null && messageData.size() > 0) {
                String message = messageData.get("message");
                String title = messageData.get("title");
                String url = messageData.get("urlscheme");
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                // The counter defaults to 1 when absent, so the first message uses 1 and stores 2,
                // the second uses 2 and stores 3; the same number becomes both the notification id
                // and the PendingIntent request code.
                int pushNotificationCount = pref.getInt("messageCount", 1);
                showNotification(title, pushNotificationCount, message, url);
                //increment the count.
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("messageCount", pushNotificationCount + 1);
                // commit writes synchronously, so the next message reads the incremented value.
                editor.commit();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a notification that opens the landing activity with the given url scheme.
     */
    public final void showNotification(String title, int count, String message, String scheme) {
        final int nId = count;

        Intent intent = new Intent();
        intent.putExtra("url_scheme", scheme);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(FCMMessagingService.this, NotificationLandingActivity.class);
        // A distinct request code per notification keeps each PendingIntent separate, so tapping
        // an older notification still delivers its own url_scheme; FLAG_IMMUTABLE stops the
        // receiving side from changing it.
        PendingIntent goToSell = PendingIntent.getActivity(FCMMessagingService.this, nId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE,
                intent.getBundleExtra("NOTIFICATION_BUNDLE"));
        // The builder's channel id must match the id of the channel created below, or the
        // notification will not post on API 26 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.example.orion");

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);


        // Notification channels only exist from API 26; creating a channel that already exists
        // does not add a duplicate.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "com.example.orion";
            String channelName = getString(R.string.event_gate);
            NotificationChannel channelNotification = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(channelNotification);
        }

        builder.setContentText(message).setSmallIcon(R.drawable.notification)
                .setColor(getResources().getColor(R.color.crimson_purple)).setContentTitle(title).
                setOnlyAlertOnce(true);

        // BigTextStyle lets the expanded notification show the whole message instead of one
        // truncated line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message);
        builder.setStyle(style);

        builder.setContentIntent(goToSell);

        Notification notif = builder.build();

        // Because nId rises with every message, new notifications stack beside earlier ones
        // instead of replacing them.
        mNotifyMgr.notify(nId, notif);


    }
}
