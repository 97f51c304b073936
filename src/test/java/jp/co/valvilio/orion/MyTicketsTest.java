/*
 * Checks the signed-in my-ticket screens under Robolectric, each test starting from
 * AppRun.openMyTickets(), which yields DrawerActivity. Tests tap drawer entries by position, then
 * check the fragment in R.id.content_frame, the activity started, the visible texts and the
 * requests the shared stub server recorded as "METHOD host/path" strings. The stub server is reset
 * after every test because tests add faults and change its data.
 */
package jp.co.valvilio.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import jp.co.valvilio.orion.alternateLogin.idsdk.LogoutActivity;
import jp.co.valvilio.orion.settings.AccountInfoActivity;
import jp.co.valvilio.orion.settings.AccountSettingsFragment;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;
import jp.co.valvilio.orion.web.WebViewActivity;

/** My tickets: the my-ticket tab of a signed-in user leads to DrawerActivity, its drawer and its screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyTicketsTest {

    @After
    public void resetStubs() {
        // start() yields the same server the app talks to, so this clears what a test seeded or
        // recorded.
        stubs.StubServer.start().reset();
    }

    @Test
    public void myTicketTabListsCurrentThenPastPerformances() throws Exception {
        Activity drawer = AppRun.openMyTickets();
        assertTrue(drawer.getClass().getName(), drawer instanceof DrawerActivity);
        List<String> current = AppRun.visibleTexts(drawer.getWindow().getDecorView());
        // The current list must show both current performances at once.
        assertTrue(current.toString(), current.contains("冬のロックフェス 2026") && current.contains("バスケットボール 開幕戦"));

        drawer.findViewById(R.id.past_ticket_history).performClick();
        // The past list is fetched from api/performance/closed, so the screen is given time to
        // answer.
        AppRun.settle(2000);
        List<String> past = AppRun.visibleTexts(drawer.getWindow().getDecorView());
        // Past mode must replace the current list, not add to it.
        assertTrue(past.toString(), past.contains("サマーロック 2026") && !past.contains("冬のロックフェス 2026"));
        assertTrue(stubs.StubServer.start().requests().contains("POST app.tickets.example/api/performance/closed"));
    }

    @Test
    public void aPerformanceOpensItsTicketList() throws Exception {
        Activity drawer = AppRun.openMyTickets();
        RecyclerView list = drawer.findViewById(R.id.recycler_view);
        // Position 0 must already be laid out; otherwise findViewHolderForAdapterPosition returns
        // null.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.performance_item_layout).performClick();
        Activity tickets = AppRun.follow(drawer);
        assertTrue(tickets.getClass().getName(), tickets instanceof TicketListActivity);
        // The first row is performance P1001, and its code travels to the ticket list as the
        // "performance_code" extra.
        assertEquals("P1001", tickets.getIntent().getStringExtra("performance_code"));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        DrawerActivity drawer = (DrawerActivity) AppRun.openMyTickets();
        // Indexed by drawer position; positions 0 and 1 are null and are never tapped, since the
        // loop starts at 2.
        String[] expected = {null, null, "ResaleStatusFragment", "NotificationFragment", "AccountSettingsFragment", "HelpFragment"};
        for (int position = 2; position < expected.length; position++) {
            AppRun.tapDrawerEntry(drawer, position);
            assertEquals(expected[position], shown(drawer).getClass().getSimpleName());
        }
        // the resale status's own title view does not stay over the later screens' titles
        List<String> bar = AppRun.visibleTexts(drawer.findViewById(R.id.toolbar));
        // After the last tap (help), the toolbar shows the help title and no longer the
        // resale-status title.
        assertTrue(bar.toString(), bar.contains(drawer.getString(R.string.text_help)) && !bar.contains(drawer.getString(R.string.resale_status)));
        // Position 6, past the array, starts WebViewActivity instead of swapping a fragment.
        AppRun.tapDrawerEntry(drawer, 6);
        Intent pay = shadowOf(drawer).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
    }

    @Test
    public void accountInfoShowsTheMember() throws Exception {
        DrawerActivity drawer = (DrawerActivity) AppRun.openMyTickets();
        // Position 4 is the account-settings fragment, asserted on the next line before its button
        // is used.
        AppRun.tapDrawerEntry(drawer, 4);
        assertTrue(shown(drawer) instanceof AccountSettingsFragment);
        drawer.findViewById(R.id.account_settings).performClick();
        Activity info = AppRun.follow(drawer);
        assertTrue(info.getClass().getName(), info instanceof AccountInfoActivity);
        AppRun.settle(2000);
        List<String> texts = AppRun.visibleTexts(info.getWindow().getDecorView());
        // The phone number is searched in the joined texts, so it may sit inside a longer label.
        assertTrue(texts.toString(), texts.contains("山田 太郎") && texts.toString().contains("09012345678"));
    }

    @Test
    public void tokenExpiredAnswerLogsTheUserOut() throws Exception {
        stubs.StubServer server = stubs.StubServer.start();
        Map<String, Object> fault = new HashMap<>();
        // The fault makes api/menu/index answer with errcode 7102 and this message.
        fault.put("path", "api/menu/index");
        fault.put("errcode", 7102);
        fault.put("errmsg", "再度ログインしてください");
        synchronized (server.data()) {
            ((List<Object>) server.data().get("faults")).add(fault);
        }
        Activity drawer = AppRun.openMyTickets();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the server's errmsg unchanged.
        assertEquals("再度ログインしてください", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(100);
        // Confirming the dialog starts LogoutActivity from the drawer.
        Intent logout = shadowOf(drawer).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), logout.getComponent().getClassName());

        // LogoutActivity is not run; RESULT_OK is handed straight to the drawer to finish the
        // sign-out.
        shadowOf(drawer).receiveResult(logout, Activity.RESULT_OK, null);
        AppRun.settle(2000);
        assertTrue(server.requests().contains("POST app.tickets.example/api/sessions/destroy"));
        // After sign-out the stored X app key reads back empty.
        assertEquals("", StartupSharedPreferences.getInstance().getXAppKey(drawer));
    }


    /**
     * The fragment that currently fills R.id.content_frame, the drawer's screen area.
     */
    private static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
