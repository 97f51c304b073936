/*
 * Covers member 1's tickets for a performance: the list, the health checklist, the shop list
 * online and from its local copy, sharing a ticket by mail and taking it back, and check-in by
 * swiping, including a server refusal, an outage and the clock. openTickets signs member 1 in
 * through the startup preferences, resets the stub server and builds the TicketListActivity by
 * hand, so that its network callback hears of the network. proceed, answerChecklist and swipe
 * continue from the list. The static list field holds the last ticket list opened, because several
 * tests must hand it a result after closing the screen above it.
 */
package jp.co.valvilio.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import jp.co.valvilio.orion.coupons.view.ShopListActivity;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.tickets.checkin.view.TicketCheckInActivity;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;

/** My tickets of a performance: the list, the health checklist, the shop list, sharing by mail and check-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TicketsTest {

    @Test
    public void performanceListsItsTickets() throws Exception {
        // Row 0 of the performances is the rock festival.
        Activity list = openTickets(0);
        assertTrue(list.getClass().getName(), list instanceof TicketListActivity);
        String texts = AppRun.visibleTexts(list.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("Aブロック 3列 12番") && texts.contains("Aブロック 3列 13番"));
    }

    @Test
    public void checklistIsAnsweredAndStored() throws Exception {
        Activity shops = answerChecklist();
        assertTrue(shops.getClass().getName(), shops instanceof ShopListActivity);
        // Exactly one agreement is stored, because openTickets reset the stub data before the
        // checklist.
        List<Object> agreed = (List<Object>) stubs.StubServer.start().data().get("declarations_agreed");
        assertEquals(1, agreed.size());
    }

    /** Shops from stubs, stored in Room; with the shop list unreachable (the app's OfflineErr) from Room; a shop opens check-in. */
    @Test
    public void shopListShowsTheShopsOnlineAndOfflineAndOpensCheckIn() throws Exception {
        // answerChecklist also stores the ticket list in the static field, which the result below
        // goes to.
        Activity shops = answerChecklist();
        List<String> names = List.of("フード引換店舗", "フードコート A", "グッズ売場");
        assertTrue(AppRun.visibleTexts(shops.getWindow().getDecorView()).containsAll(names));
        Map<String, Object> data = stubs.StubServer.start().data();
        synchronized (data) {
            ((List<Object>) data.get("faults")).add(new java.util.HashMap<>(Map.of("path", "api/performance/shop_list", "drop", true)));
        }
        shops.findViewById(R.id.shopListCloseIV).performClick();
        // Closing the shop list cancels; that result is handed to the ticket list by hand before
        // proceeding again.
        shadowOf(list).receiveResult(shops.getIntent(), Activity.RESULT_CANCELED, null);
        AppRun.settle(2000);
        // Proceeds again from the same ticket list and answers a fresh checklist.
        shops = answerChecklist(proceed(list));
        assertTrue(AppRun.visibleTexts(shops.getWindow().getDecorView()).containsAll(names));
        ((RecyclerView) shops.findViewById(R.id.shopListRecyclerView)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity checkIn = AppRun.follow(shops);
        assertTrue(checkIn.getClass().getName(), checkIn instanceof TicketCheckInActivity);
        assertTrue(AppRun.visibleTexts(checkIn.getWindow().getDecorView()).contains("グッズ売場"));
    }

    /** "Distribute" on a ticket, OK: stubs makes a T-code draft, it is marked sent and the mail app gets it. */
    @Test
    public void ticketIsSharedByMail() throws Exception {
        Activity list = openTickets(0);
        share(list);
        android.content.Intent mail = shadowOf(list).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_SEND, mail.getAction());
        assertEquals("冬のロックフェス 2026", mail.getStringExtra(android.content.Intent.EXTRA_SUBJECT));
        List<Object> transfers = (List<Object>) stubs.StubServer.start().data().get("transfers");
        Map<String, Object> sent = (Map<String, Object>) transfers.get(transfers.size() - 1);
        // The last transfer must be ticket 70001, marked sent once OK was tapped.
        assertEquals("70001 sent", sent.get("ticket_id") + " " + sent.get("status"));
        // The mail body carries the T-code the stub made for that transfer.
        assertTrue(mail.getStringExtra(android.content.Intent.EXTRA_TEXT).contains((String) sent.get("tcode")));
    }

    @Test
    public void sharingATicketCheckedInMeanwhileShowsTheServersMessage() throws Exception {
        Activity list = openTickets(0);
        // Checks ticket 70001 in at the server after the list has loaded it, so sharing runs on
        // stale data.
        Map<String, Object> data = checkedInMeanwhile("70001");
        share(list);
        assertTrue(errorTexts(list).contains("このチケットは入場済みです。"));
        // With the share refused, no mail app was started.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        assertEquals(1, ((List<Object>) data.get("transfers")).size());
    }

    /** Shared, then the list opened again: "Collect tickets", OK takes the ticket back (api/ticket/collect), and it can be shared anew. */
    @Test
    public void aSharedTicketIsCollectedBack() throws Exception {
        Activity shared = openTickets(0);
        share(shared);
        // Takes the mail intent off the queue, so the check after the second share sees only what
        // that share started.
        shadowOf(shared).getNextStartedActivity(); // the mail app
        // A second list built from the same intent loads the ticket again, now in its shared
        // state.
        Activity reopened = Robolectric.buildActivity(TicketListActivity.class, shared.getIntent()).setup().get();
        AppRun.settle(1500);
        // A shared ticket's button reads "Collect tickets" instead of the distribute label.
        assertEquals(reopened.getString(R.string.collect_tickets), firstTicketButton(reopened).getText().toString());
        // Sharing a shared ticket collects it instead: no mail app starts, the last transfer
        // becomes collected and the button reverts.
        share(reopened);
        assertEquals(null, shadowOf(reopened).getNextStartedActivity());
        List<Object> transfers = (List<Object>) stubs.StubServer.start().data().get("transfers");
        assertEquals("collected", ((Map<String, Object>) transfers.get(transfers.size() - 1)).get("status"));
        assertEquals(reopened.getString(R.string.to_distribute), firstTicketButton(reopened).getText().toString());
    }

    private static android.widget.TextView firstTicketButton(Activity list) {
        RecyclerView tickets = list.findViewById(R.id.ticket_detail_recycler_view);
        // Adapter position 1 holds the first ticket, the same row that proceed ticks.
        return tickets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.distribute_ticket);
    }

    /** The ticket is checked in at the gate meanwhile (status 5 in stubs); answers the stubs' data. */
    private static Map<String, Object> checkedInMeanwhile(String id) {
        Map<String, Object> data = stubs.StubServer.start().data();
        synchronized (data) {
            for (Object ticket : (List<Object>) data.get("tickets")) {
                // Sets the matching ticket's status to "5" under the data lock; the whole data map
                // is returned, so callers can check transfers or check-ins afterward.
                if (id.equals(((Map<String, Object>) ticket).get("id"))) ((Map<String, Object>) ticket).put("status", "5");
            }
        }
        return data;
    }

    private static List<String> errorTexts(Activity activity) {
        // Finds the error dialog by its tag; if none is shown, getDialog fails and so does the
        // test.
        DialogFragment error = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("ErrorDialog");
        return AppRun.visibleTexts(error.getDialog().getWindow().getDecorView());
    }

    /** "Distribute" on the list's first ticket, OK on the confirmation. */
    private static void share(Activity list) {
        firstTicketButton(list).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(2000);
    }

    /** The rock festival's first ticket ticked, "proceed to entry", every question checked and agreed. */
    private static Activity answerChecklist() throws Exception {
        // Assigns the static list as a side effect, for tests that later hand it a result.
        return answerChecklist(proceed(list = openTickets(0)));
    }

    private static Activity answerChecklist(Activity checklist) {
        RecyclerView questions = checklist.findViewById(R.id.recycler_view);
        for (int i = 0; i < questions.getAdapter().getItemCount(); i++) {
            // Each question row has its own check box, and all of them are ticked before agreeing.
            View box = questions.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.covidCheckBox);
            // Each box is marked pressed, as a finger would, before the click.
            box.setPressed(true);
            box.performClick();
        }
        // Tapping the agree text submits the answers; after settling, follow returns the screen
        // that opens next.
        checklist.findViewById(R.id.agree_text).performClick();
        AppRun.settle(1500);
        return AppRun.follow(checklist);
    }

    @Test
    public void swipeChecksTheTicketIn() throws Exception {
        Activity checkIn = swipe(openCheckIn());
        List<Object> checkins = (List<Object>) stubs.StubServer.start().data().get("checkins");
        assertEquals(1, checkins.size());
        // The check-in covers ticket 70003, the basketball opener's only ticket.
        assertEquals("[70003]", String.valueOf(((Map<String, Object>) checkins.get(0)).get("ticket_ids")));
        // Once checked in, the event name view shows the completion text.
        assertEquals(checkIn.getString(R.string.checkin_complete), ((android.widget.TextView) checkIn.findViewById(R.id.event_name)).getText().toString());
    }

    /** The member's photo on the check-in screen opens it full screen with the member's name; its close button closes it. */
    @Test
    public void profilePhotoOpensFullScreen() throws Exception {
        Activity checkIn = openCheckIn();
        checkIn.findViewById(R.id.check_in_profile_icon).performClick();
        AppRun.settle(500);
        // The full-screen profile is a dialog fragment found by its tag.
        DialogFragment profile = (DialogFragment) ((FragmentActivity) checkIn).getSupportFragmentManager().findFragmentByTag("overlay_full_screen_profile_dialog");
        assertTrue(AppRun.visibleTexts(profile.requireView()).contains("山田 太郎"));
        profile.requireView().findViewById(R.id.full_screen_close).performClick();
        AppRun.settle(300);
        // Either state counts as closed, depending on whether the removal has finished.
        assertTrue(profile.isRemoving() || !profile.isAdded());
    }

    @Test
    public void secondCheckInIsRefusedWithTheServersMessage() throws Exception {
        Activity checkIn = openCheckIn();
        Map<String, Object> data = checkedInMeanwhile("70003");
        swipe(checkIn);
        assertTrue(errorTexts(checkIn).contains("このチケットは入場済みです。"));
        // The refused check-in leaves the server's check-in list empty.
        assertTrue(((List<Object>) data.get("checkins")).isEmpty());
    }

    @Test
    public void checkInWhileTheServerIsDownIsSentWhenItIsBack() throws Exception {
        Activity checkIn = openCheckIn();
        stubs.StubServer server = stubs.StubServer.start();
        // With the server stopped, the swipe's check-in cannot be delivered, and none is recorded.
        server.stop();
        swipe(checkIn);
        assertTrue(((List<Object>) server.data().get("checkins")).isEmpty());
        // Starts the server again; the check-ins it then stores are read from this handle.
        server = stubs.StubServer.start();
        // Back closes check-in, and its cancel result goes to the list by hand; within the 2 s
        // settle the held check-in reaches the server.
        checkIn.onBackPressed();
        shadowOf(list).receiveResult(checkIn.getIntent(), Activity.RESULT_CANCELED, null);
        AppRun.settle(2000);
        List<Object> checkins = (List<Object>) server.data().get("checkins");
        assertEquals(1, checkins.size());
        assertEquals("[70003]", String.valueOf(((Map<String, Object>) checkins.get(0)).get("ticket_ids")));
    }

    /** On a device in Japan the check-in clock runs from the server's time (Japan's) as it reads. */
    @Test
    public void checkInClockShowsTheServersTime() throws Exception {
        // The Java and Joda default zones are separate settings, so both are saved here and
        // restored in finally.
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        try {
            // openTickets resets the stub data, so the fixed clock is set after it.
            list = openTickets(1);
            Map<String, Object> data = stubs.StubServer.start().data();
            synchronized (data) {
                // The stub server's time is fixed at 18:30:00; the reset in finally removes it for
                // later tests.
                data.put("clock", "2026-12-14 18:30:00");
            }
            // The device zone changes to Japan only after the list opens, and before proceed opens
            // check-in.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
            Activity checkIn = proceed(list);
            String clock = ((android.widget.TextView) checkIn.findViewById(R.id.event_clock_time)).getText().toString();
            // "18:30:0" leaves up to nine seconds for the clock to run before it is read.
            assertTrue(clock, clock.startsWith("18:30:0"));
        } finally {
            stubs.StubServer.start().reset();
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }
    }

    /** Member 1 signed in as the SMS verification stores it, home -> my tickets -> the performance at {@code row}. */
    private static Activity openTickets(int row) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The same keys and values that PhoneResaleTest sees stored by a successful SMS
        // verification, so the app starts signed in.
        StartupSharedPreferences.getPreferences(context).edit()
                .putString("TS_CODE", "TS0000000001").putString("TOKEN", "app-token-member-1")
                .putString("X_APP_KEY", Base64.encodeToString("app-token-member-1".getBytes(), Base64.DEFAULT))
                .putString("USER_OPEN_ID", "open-id-member-1").putBoolean("USER_LOGGED_IN", true)
                .putBoolean("VERIFY_SMS_SCREEN_DISPLAYED", true).commit();
        AppRun.networkAvailable(context);
        Activity home = AppRun.launch();
        // Reset after launch: from the home onward, the requests see the stub's default data.
        stubs.StubServer.start().reset();
        AppRun.settle(1000);
        home.findViewById(R.id.action_my_ticket).performClick();
        Activity drawer = AppRun.follow(home);
        AppRun.settle(1500);
        RecyclerView performances = drawer.findViewById(R.id.recycler_view);
        // The tap only starts an intent; below, that intent is taken off the queue and the list
        // activity is built by hand.
        performances.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.performance_item_layout).performClick();
        // as on a device, the Retrofit client's network callback (registered on create) hears of the network
        org.robolectric.android.controller.ActivityController<TicketListActivity> opening =
                Robolectric.buildActivity(TicketListActivity.class, shadowOf(drawer).getNextStartedActivity()).create();
        AppRun.networkAvailable(context);
        Activity list = opening.start().postCreate(null).resume().visible().get();
        AppRun.settle(1500);
        return list;
    }

    /**
     * The last ticket list opened; tests hand it results after closing check-in or the shop list.
     */
    private static Activity list;

    /** The basketball opener's one ticket ticked and "proceed to entry": its check-in screen. */
    private static Activity openCheckIn() throws Exception {
        // Row 1 is the basketball opener.
        list = openTickets(1);
        Activity checkIn = proceed(list);
        assertTrue(checkIn.getClass().getName(), checkIn instanceof TicketCheckInActivity);
        return checkIn;
    }

    /** The list's first ticket ticked and "proceed to entry". */
    private static Activity proceed(Activity list) {
        RecyclerView tickets = list.findViewById(R.id.ticket_detail_recycler_view);
        // Adapter position 1 holds the first ticket; ticking it lets the proceed tap go through.
        tickets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.row_checkbox).performClick();
        AppRun.settle(300);
        list.findViewById(R.id.submit_checkin_layout).performClick();
        Activity next = AppRun.follow(list);
        AppRun.settle(1500);
        return next;
    }

    /** From QR to the swipe button, a slide across it, OK on the confirmation. */
    private static Activity swipe(Activity checkIn) {
        // Closing the QR view shows the swipe button.
        checkIn.findViewById(R.id.close).performClick();
        AppRun.settle(500);
        View button = checkIn.findViewById(R.id.swipe_btn);
        // All three touch events go through the vertical middle of the button, in the view's own
        // coordinates.
        float y = button.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at x = 1, a move to the full width 100 ms later, then up at 200 ms: one slide
        // across the whole button from left to right.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, button.getWidth(), y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, button.getWidth(), y, 0));
        AppRun.settle(500);
        // The swipe opens a confirmation dialog, which is the latest dialog shown.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.check_in_popup_ok).performClick();
        AppRun.settle(1500);
        return checkIn;
    }
}
