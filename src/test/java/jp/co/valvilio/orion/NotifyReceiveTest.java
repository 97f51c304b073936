/*
 * Tests notifications and ticket receiving for a signed-in member under Robolectric. tap() hands
 * FCMMessagingService a data message whose urlscheme is the scheme for the current environment
 * plus the link, takes the newest posted notification's content intent and starts
 * NotificationLandingActivity with it. push() then follows every explicit intent until nothing
 * more starts, while routed() only reads the first intent the landing screen starts. Tests seed
 * and read stubs.StubServer data under its lock. There is no reset after each test, so tests that
 * need untouched transfers or requests reset the server first.
 */
package jp.co.valvilio.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


import jp.co.valvilio.orion.alternateLogin.view.UpdatedLoginActivity;
import jp.co.valvilio.orion.environment.ProductionEnvironmentService;
import jp.co.valvilio.orion.gcm.FCMMessagingService;
import jp.co.valvilio.orion.gcm.NotificationLandingActivity;
import jp.co.valvilio.orion.notification.view.ui.NotificationDetailActivity;
import jp.co.valvilio.orion.resale.NotificationResaleDetailActivity;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.tickets.TicketHelper;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;
import jp.co.valvilio.orion.ticketreceive.TicketReceiveActivity;
import jp.co.valvilio.orion.ticketreceive.UserInputActivity;

/** Notifications (drawer list, detail, push links), receiving a ticket by T-code and refusing its collect request, for a signed-in member. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotifyReceiveTest {

    @Test
    public void notificationListOpensADetail() throws Exception {
        Activity drawer = AppRun.openMyTickets();
        // Drawer position 3 is the notification list; it loads from api/notification/index, hence
        // the settle.
        AppRun.tapDrawerEntry(drawer, 3);
        AppRun.settle(1000);
        List<String> texts = AppRun.visibleTexts(drawer.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("入場開始のお知らせ"));
        assertTrue(stubs.StubServer.start().requests().contains("POST app.tickets.example/api/notification/index"));

        RecyclerView rows = drawer.findViewById(R.id.notification_recycler_view);
        // The first row is the notification whose detail text is checked below.
        rows.getChildAt(0).performClick();
        Activity detail = AppRun.follow(drawer);
        assertTrue(detail.getClass().getName(), detail instanceof NotificationDetailActivity);
        AppRun.settle(2000);
        texts = AppRun.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("冬のロックフェス DAY1 の入場は13:30からです。"));
    }

    @Test
    public void pushWithANotificationLinkOpensItsDetail() throws Exception {
        AppRun.openMyTickets();
        // Links are given without a scheme; tap() adds the environment's scheme.
        Activity landed = push("notification/801");
        assertTrue(landed.getClass().getName(), landed instanceof NotificationDetailActivity);
        AppRun.settle(2000);
        List<String> texts = AppRun.visibleTexts(landed.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("冬のロックフェス DAY1 の入場は13:30からです。"));
    }

    @Test
    public void tCodeLinkReceivesItsTicket() throws Exception {
        AppRun.openMyTickets();
        // end_date is produced by StubServer.dated, the same helper used for the deadline
        // assertion below.
        Activity input = push("ticket?tcode=T12345678&type=01&end_date=" + stubs.StubServer.dated("2027-01-07"));
        assertTrue(input.getClass().getName(), input instanceof UserInputActivity);
        AppRun.settle(2000);
        List<String> texts = AppRun.visibleTexts(input.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("バスケットボール 開幕戦"));
        String deadline = ((TextView) input.findViewById(R.id.ticket_receive_text2)).getText().toString();
        // Only the text before and after the parentheses is checked; what sits inside them is not.
        assertTrue(deadline, deadline.startsWith("Receive by " + stubs.StubServer.dated("2027/01/07") + " (") && deadline.endsWith(") 23:59"));
        input.findViewById(R.id.ticket_receive).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(2000); // AppRun.follow waits only while the screen finishes, not for the answer
        Activity received = AppRun.follow(input);
        assertTrue(received.getClass().getName(), received instanceof TicketReceiveActivity);
        synchronized (stubs.StubServer.start().data()) {
            // String.valueOf lets "to" match whether the stub stored it as a number or a string;
            // member 1 is the receiving user.
            assertEquals("1", String.valueOf(((Map<?, ?>) ((List<?>) stubs.StubServer.start().data().get("transfers")).get(0)).get("to")));
        }
    }

    @Test
    public void unknownTCodeShowsItsError() throws Exception {
        AppRun.openMyTickets();
        Activity input = push("ticket?tcode=T00000000&type=01&end_date=" + stubs.StubServer.dated("2027-01-07"));
        AppRun.settle(2000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Tコードが正しくありません。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theSenderCannotReceiveItsOwnTCode() throws Exception {
        // Reset so transfer 0 is fresh and still "sent", whatever earlier tests did.
        stubs.StubServer.start().reset();
        Activity drawer = AppRun.openMyTickets();
        // Rewrites the stored identity to member 2, the sender of T12345678; commit() writes
        // synchronously, so the push below already sees it.
        StartupSharedPreferences.getPreferences(drawer).edit().putString("TS_CODE", "TS0000000002")
                .putString("X_APP_KEY", Base64.encodeToString("app-token-member-2".getBytes("UTF-8"), Base64.NO_WRAP)).commit();
        Activity input = push("ticket?tcode=T12345678&type=01&end_date=" + stubs.StubServer.dated("2027-01-07"));
        AppRun.settle(2000);
        input.findViewById(R.id.ticket_receive).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(2000);
        List<String> texts = AppRun.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("ご自身のチケットは受け取れません。"));
        // The refused receive leaves the transfer "sent".
        assertEquals("sent", ((Map<?, ?>) ((List<?>) stubs.StubServer.start().data().get("transfers")).get(0)).get("status"));
    }

    @Test
    public void emptyTCodeLinkOpensNoInputScreen() throws Exception {
        stubs.StubServer.start().reset();
        AppRun.openMyTickets();
        // An empty tcode must leave the user on DrawerActivity without asking api/user/input.
        Activity landed = push("ticket?tcode=&type=01&end_date=" + stubs.StubServer.dated("2027-01-07"));
        assertTrue(landed.getClass().getName(), landed instanceof DrawerActivity);
        assertFalse(stubs.StubServer.start().requests().contains("POST app.tickets.example/api/user/input"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCollectRequestCanBeRejected() throws Exception {
        // Reset so the transfer and ticket edited below start from their seeded state.
        stubs.StubServer.start().reset();
        Activity drawer = AppRun.openMyTickets();
        Map<String, Object> transfer;
        Map<String, Object> data = stubs.StubServer.start().data();
        synchronized (data) { // member 1 received ticket 70005 by T12345678; its sender asks for it back
            transfer = (Map<String, Object>) ((List<?>) data.get("transfers")).get(0);
            // Turns transfer 0 into one member 1 has received and whose sender has asked for it
            // back.
            transfer.put("to", 1);
            transfer.put("status", "received");
            transfer.put("collect_requested", true);
            ((Map<String, Object>) ((List<?>) data.get("tickets")).get(4)).put("member", 1);
        }
        // the screen asks the account details, then api/user/input, only while a T-code waits to be received
        TicketHelper.addTicketReceiveInfo(drawer, "T87654321", "01", stubs.StubServer.dated("2027-01-07"));
        // The collect link names the same performance and ticket as the transfer edited above.
        Activity input = push("collectticket?performance_code=P2001&ticket_id=70005");
        assertTrue(input.getClass().getName(), input instanceof UserInputActivity);
        AppRun.settle(2000);
        // Rejecting asks for confirmation; the positive button sends the rejection.
        input.findViewById(R.id.revoke_reject).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(2000);
        // The screen closes once the rejection is answered.
        assertTrue(input.isFinishing());
        synchronized (data) {
            // The server marks the request rejected and no longer pending.
            assertEquals(true, transfer.get("collect_rejected"));
            assertEquals(false, transfer.get("collect_requested"));
        }
    }

    @Test
    public void pushLinksRouteByHostAndSignIn() throws Exception {
        Activity drawer = AppRun.openMyTickets();
        assertEquals(NotificationResaleDetailActivity.class.getName(), routed(drawer, "resale?performance_code=P2001&ticket_id=70005"));
        assertEquals(TicketListActivity.class.getName(), routed(drawer, "myticket?performance_code=P1001&ticket_id=70001"));
        // A collect link does not open its own screen here; the landing screen starts
        // DrawerActivity.
        assertEquals(DrawerActivity.class.getName(), routed(drawer, "collectticket?performance_code=P2001&ticket_id=70005"));
        // Clearing every preference leaves no stored user, so even a bare "resale" link goes to
        // the login screen.
        StartupSharedPreferences.getPreferences(drawer).edit().clear().commit();
        assertEquals(UpdatedLoginActivity.class.getName(), routed(drawer, "resale"));
    }

    /** Hands FCMMessagingService a data message as the library does, then taps the notification it posts. */
    private static Activity push(String link) throws Exception {
        // The landing screen is followed to the screen it leads to.
        Activity current = AppRun.follow(tap(link));
        // DrawerActivity asks for the notification permission first; AppRun.follow stops at that intent
        for (Intent next = shadowOf(current).getNextStartedActivity(); next != null; next = shadowOf(current).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                current = AppRun.follow(Robolectric.buildActivity(activityClass(next), next).setup().get());
            }
        }
        return current;
    }

    /** The screen NotificationLandingActivity starts for a push with this link. */
    private static String routed(Activity before, String link) throws Exception {
        // Empties the started-intent queue so the answer below can only be the landing screen's
        // intent.
        while (shadowOf(before).getNextStartedActivity() != null) {
            // drops what the screens before the push started
        }
        // Only the first intent the landing screen starts is read; it is not set up or followed.
        return shadowOf(tap(link)).getNextStartedActivity().getComponent().getClassName();
    }

    private static Activity tap(String link) throws Exception {
        // The scheme must match the environment the app runs in, or the link would not be the
        // app's.
        String scheme = EventGateApp.getInstance().getEnvironmentService() instanceof ProductionEnvironmentService ? "ticketstar" : "ticketstardev";
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        // The message ID includes the link, so each push in a test carries its own ID.
        service.onMessageReceived(new RemoteMessage.Builder("orion@fcm.googleapis.com").setMessageId("m-" + link)
                .addData("title", "Orion").addData("message", link).addData("urlscheme", scheme + "://" + link).build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Earlier pushes' notifications stay posted, so the newest one belongs to this message.
        Notification notification = posted.get(posted.size() - 1);
        // The saved intent is what a tap on the notification would send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(NotificationLandingActivity.class, tap).setup().get();
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A class that is not an Activity fails asSubclass with ClassCastException; a missing
            // class becomes an AssertionError.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

}
