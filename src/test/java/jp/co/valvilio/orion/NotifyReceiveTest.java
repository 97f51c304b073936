package jp.co.valvilio.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.valvilio.orion.environment.ProductionEnvironmentService;
import jp.co.valvilio.orion.gcm.FCMMessagingService;
import jp.co.valvilio.orion.gcm.NotificationLandingActivity;
import jp.co.valvilio.orion.notification.view.ui.NotificationDetailActivity;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;

/** Notifications (drawer list, detail, push links) and receiving a ticket by T-code, for a signed-in member. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotifyReceiveTest {

    @Test
    public void notificationListOpensADetail() throws Exception {
        Activity drawer = openMyTickets();
        ListView list = drawer.findViewById(R.id.left_drawer);
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, list.getItemIdAtPosition(3));
        AppRun.settle(2000);
        List<String> texts = AppRun.visibleTexts(drawer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("入場開始のお知らせ"));
        assertTrue(stubs.StubServer.start().requests().contains("POST app.tickets.example/api/notification/index"));

        RecyclerView rows = drawer.findViewById(R.id.notification_recycler_view);
        rows.getChildAt(0).performClick();
        Activity detail = AppRun.follow(drawer);
        assertTrue(detail.getClass().getName(), detail instanceof NotificationDetailActivity);
        AppRun.settle(2000);
        texts = AppRun.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("冬のロックフェス DAY1 の入場は13:30からです。"));
    }

    @Test
    public void pushWithANotificationLinkOpensItsDetail() throws Exception {
        openMyTickets();
        Activity landed = push("notification/801");
        assertTrue(landed.getClass().getName(), landed instanceof NotificationDetailActivity);
        AppRun.settle(2000);
        List<String> texts = AppRun.visibleTexts(landed.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("冬のロックフェス DAY1 の入場は13:30からです。"));
    }

    /** Hands FCMMessagingService a data message as the library does, then taps the notification it posts. */
    private static Activity push(String link) {
        String scheme = EventGateApp.getInstance().getEnvironmentService() instanceof ProductionEnvironmentService ? "ticketstar" : "ticketstardev";
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("orion@fcm.googleapis.com").setMessageId("m-" + link)
                .addData("title", "Orion").addData("message", link).addData("urlscheme", scheme + "://" + link).build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        Notification notification = posted.get(posted.size() - 1);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Activity landing = Robolectric.buildActivity(NotificationLandingActivity.class, tap).setup().get();
        return AppRun.follow(landing);
    }

    /** Signs member 1 in as the SMS verification leaves it, then taps the my-ticket tab. */
    private static Activity openMyTickets() throws Exception {
        Activity home = AppRun.launch();
        StartupSharedPreferences.getPreferences(home).edit().putString("TS_CODE", "TS0000000001")
                .putString("X_APP_KEY", Base64.encodeToString("app-token-member-1".getBytes("UTF-8"), Base64.NO_WRAP))
                .putBoolean("VERIFY_SMS_SCREEN_DISPLAYED", true).putBoolean("USER_LOGGED_IN", true).commit();
        home.findViewById(R.id.action_my_ticket).performClick();
        Activity drawer = AppRun.follow(home);
        AppRun.settle(2000);
        return drawer;
    }
}
