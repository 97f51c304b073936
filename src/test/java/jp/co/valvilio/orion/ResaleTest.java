/*
 * Drives the resale flow under Robolectric against a stub server whose data the tests read and
 * change directly. The helpers openConfirm and openResaleStatus walk from member 1's my tickets to
 * the resale confirmation or to the drawer's resale status; edit fills the name or email edit
 * screen and, when it finishes, passes its result back to the confirmation by hand. ticket returns
 * the live stub map for a ticket id, so a test can arrange a resale before the request or screen
 * that reads it. infoRow and errorTexts read the confirmation's last row and its error dialog.
 */
package jp.co.valvilio.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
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

import jp.co.valvilio.orion.resale.ResaleDetailActivity;
import jp.co.valvilio.orion.resale.ResaleStatusFragment;
import jp.co.valvilio.orion.resale.resaleselection.view.ResaleSelectActivity;
import jp.co.valvilio.orion.resale.ui.ResaleConfirmActivity;
import jp.co.valvilio.orion.resale.ui.ResaleSuccessActivity;

/** Resale: tickets put up for resale from the ticket list, the buyer's details, the resale status and its detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResaleTest {

    /**
     * Tests put resale entries into tickets 70001 and 70003 in place, so the stub server is reset
     * after each test before the next one runs.
     */
    @After
    public void resetStubs() {
        stubs.StubServer.start().reset();
    }

    @Test
    public void ticketsPutUpForResaleShowInTheResaleStatus() throws Exception {
        Activity confirm = openConfirm();
        edit(confirm, R.id.nameChangeTv, "ヤマダ", "タロウ");
        edit(confirm, R.id.emailChangeTv, "taro@example.com");
        // Read after both edits, because each edit updates the confirmation only once its result
        // has been delivered.
        View info = infoRow(confirm);
        String texts = AppRun.visibleTexts(info).toString();
        assertTrue(texts, texts.contains("ヤマダ  タロウ") && texts.contains("taro@example.com"));
        // the rock festival's organization charges 10 % and 330 yen
        assertTrue(texts, texts.contains("[9,800yen, Resale fee (10%), -980yen, -330yen, 8,490yen"));
        info.findViewById(R.id.resalePolicyCheckbox).performClick();
        info.findViewById(R.id.resaleApply).performClick();
        AppRun.settle(2000);
        Activity success = AppRun.follow(confirm);
        assertTrue(success.getClass().getName(), success instanceof ResaleSuccessActivity);

        // The assertions read the stub's own stored map for the ticket, which the apply request
        // has changed.
        Map<String, Object> resale = (Map<String, Object>) ticket("70001").get("resale");
        assertEquals("taro@example.com", resale.get("buyer_email"));
        assertEquals("タロウ", resale.get("kana_first_name"));
        assertTrue(String.valueOf(resale.get("ticket_calculation")).contains("\"total_refund_amount\":8490"));
        // Only the first checkbox was ticked in openConfirm, so the second ticket must have no
        // resale entry.
        assertEquals(null, ticket("70002").get("resale"));

        success.findViewById(R.id.returnToResale).performClick();
        Activity drawer = AppRun.follow(success);
        AppRun.settle(2000);
        Fragment status = ((DrawerActivity) drawer).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(String.valueOf(status), status instanceof ResaleStatusFragment);
        List<String> rows = AppRun.visibleTexts(status.getView().findViewById(R.id.resaleItemList));
        // One ticket was put up and none has sold, hence "0 of 1".
        assertTrue(rows.toString(), rows.contains("冬のロックフェス 2026") && rows.contains("0 of 1 tickets sold"));
    }

    @Test
    public void nameNotInKatakanaAndEmailWithoutDomainAreRefused() throws Exception {
        Activity confirm = openConfirm();
        // An edit screen that refuses its input stays open, so edit delivers no result and the
        // confirmation keeps no name.
        Activity name = edit(confirm, R.id.nameChangeTv, "山田", "タロウ");
        assertTrue(!name.isFinishing() && AppRun.visibleTexts(name.getWindow().getDecorView()).contains(name.getString(R.string.resale_name_error)));
        // Leaves the refused name screen before the email edit is tapped on the confirmation.
        name.findViewById(R.id.backIv).performClick();
        Activity email = edit(confirm, R.id.emailChangeTv, "taro@example");
        assertTrue(!email.isFinishing() && AppRun.visibleTexts(email.getWindow().getDecorView()).contains(email.getString(R.string.resale_email_error)));
        List<String> texts = AppRun.visibleTexts(infoRow(confirm));
        assertTrue(texts.toString(), !texts.contains("山田  タロウ") && !texts.contains("taro@example"));
        // applying without a name is refused before anything is sent
        infoRow(confirm).findViewById(R.id.resalePolicyCheckbox).performClick();
        infoRow(confirm).findViewById(R.id.resaleApply).performClick();
        AppRun.settle(500);
        assertTrue(errorTexts(confirm).contains(confirm.getString(R.string.resale_name_error)));
        // The stub's request log must hold no resale POST, so the refusal is checked before any
        // network call.
        assertTrue(!stubs.StubServer.start().requests().contains("POST app.tickets.example/api/ticket/resale"));
    }

    @Test
    public void aTicketPutUpMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        Activity confirm = openConfirm();
        edit(confirm, R.id.nameChangeTv, "ヤマダ", "タロウ");
        edit(confirm, R.id.emailChangeTv, "taro@example.com");
        Map<String, Object> ticket = ticket("70001");
        // Puts a resale entry on ticket 70001 after the confirmation is open but before apply,
        // while holding the monitor of the stub's data map.
        synchronized (stubs.StubServer.start().data()) {
            ticket.put("resale", new HashMap<>(Map.of("status", "未売却")));
        }
        infoRow(confirm).findViewById(R.id.resalePolicyCheckbox).performClick();
        infoRow(confirm).findViewById(R.id.resaleApply).performClick();
        AppRun.settle(2000);
        List<String> texts = errorTexts(confirm);
        assertTrue(texts.toString(), texts.contains("リセールできないチケットが含まれています。"));
        // The refused apply must leave the entry placed above exactly as it was.
        assertEquals(Map.of("status", "未売却"), ticket.get("resale"));
    }

    @Test
    public void noResaleShowsTheEmptyStatusLeadingToMyTickets() throws Exception {
        Activity drawer = openResaleStatus();
        List<String> texts = AppRun.visibleTexts(drawer.findViewById(R.id.content_frame));
        assertTrue(texts.toString(), texts.contains(drawer.getString(R.string.resale_empty)) && texts.contains(drawer.getString(R.string.resale_select_tickets_to_sell)));
        drawer.findViewById(R.id.selectTicketsToSellLayout).performClick();
        Activity tickets = AppRun.follow(drawer);
        AppRun.settle(1500);
        // The default of true means this passes only when the new screen's intent carries
        // "resale_navigate" set to false, so the opened screen must be a different activity with
        // that extra explicitly set.
        assertTrue(tickets != drawer && !tickets.getIntent().getBooleanExtra("resale_navigate", true));
        assertTrue(AppRun.visibleTexts(tickets.findViewById(R.id.content_frame)).contains("冬のロックフェス 2026"));
    }

    @Test
    public void aResaleOpensItsDetail() throws Exception {
        synchronized (stubs.StubServer.start().data()) {
            // Placed before the status screen opens so that the list it loads contains this
            // resale.
            ticket("70003").put("resale", new HashMap<>(Map.of("status", "売却済", "created_at", stubs.StubServer.dated("2026-12-01 10:00:00"))));
        }
        Activity drawer = openResaleStatus();
        RecyclerView resales = drawer.findViewById(R.id.resaleItemList);
        // The first row's click listener sends its model as JSON and a sold flag computed from its
        // sold count, which is "1" here, not "0".
        resales.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppRun.follow(drawer);
        assertTrue(detail.getClass().getName(), detail instanceof ResaleDetailActivity);
        List<String> texts = AppRun.visibleTexts(detail.getWindow().getDecorView());
        // The sold text comes from resale_detail_sold, chosen only when the "sold" extra is true;
        // the title, count and period come from the JSON copy of the row's model.
        assertTrue(texts.toString(), texts.contains("ホーム開幕戦") && texts.contains("1 of 1 tickets sold")
                && texts.contains(stubs.StubServer.dated("Resale from 2026-11-01 10:00:00 to 2027-01-08 19:00:00"))
                && texts.contains("Your tickets have been sold."));
        detail.findViewById(R.id.resaleDetailConfirm).performClick();
        Activity back = AppRun.follow(detail);
        AppRun.settle(1000);
        // Confirm starts DrawerActivity with "resale_navigate" in a cleared task, and the drawer's
        // content must then be the resale status.
        assertTrue(((DrawerActivity) back).getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ResaleStatusFragment);
    }

    /** Member 1's my tickets, then the drawer's resale status entry. */
    private static Activity openResaleStatus() throws Exception {
        Activity drawer = AppRun.openMyTickets();
        AppRun.tapDrawerEntry(drawer, 2);
        AppRun.settle(1000);
        return drawer;
    }

    private static List<String> errorTexts(Activity activity) {
        // The cast assumes the error dialog is shown; without one, getDialog is called on null and
        // the test fails with an exception rather than an assertion.
        DialogFragment error = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("ErrorDialog");
        return AppRun.visibleTexts(error.getDialog().getWindow().getDecorView());
    }

    /**
     * Returns the stub's own map, not a copy, so a caller's put changes what the stub server
     * holds; an unknown id gives null.
     */
    private static Map<String, Object> ticket(String id) {
        for (Object ticket : (List<Object>) stubs.StubServer.start().data().get("tickets")) {
            if (id.equals(((Map<String, Object>) ticket).get("id"))) return (Map<String, Object>) ticket;
        }
        return null;
    }

    /** Member 1's rock festival tickets: ticket list, resale toggle, the first ticket chosen, next. */
    private static Activity openConfirm() throws Exception {
        Activity drawer = AppRun.openMyTickets();
        RecyclerView performances = drawer.findViewById(R.id.recycler_view);
        // Position 0 is the rock festival performance that the other tests check by name.
        performances.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.performance_item_layout).performClick();
        Activity list = AppRun.follow(drawer);
        AppRun.settle(1500);
        list.findViewById(R.id.ticket_detail_resell).performClick();
        Activity select = AppRun.follow(list);
        assertTrue(select.getClass().getName(), select instanceof ResaleSelectActivity);
        AppRun.settle(300);
        RecyclerView tickets = select.findViewById(R.id.resaleSelectRecyclerView);
        // Ticks only the first ticket, which is 70001 in the assertions above.
        tickets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.resaleSelectCheckBox).performClick();
        select.findViewById(R.id.resaleSelectNext).performClick();
        Activity confirm = AppRun.follow(select);
        assertTrue(confirm.getClass().getName(), confirm instanceof ResaleConfirmActivity);
        // Called on the confirmation before it is used, so apply requests are tried while the
        // network is reported as available.
        AppRun.networkAvailable(confirm);
        AppRun.settle(300);
        return confirm;
    }

    /** The confirmation's last row: amounts, name, email, policy and apply. */
    private static View infoRow(Activity confirm) {
        RecyclerView rows = confirm.findViewById(R.id.resaleRecyclerView);
        // Uses the adapter's last position; findViewHolderForAdapterPosition returns null if that
        // row has not been laid out, so the confirmation must have settled first.
        return rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView;
    }

    /** Taps "change" ({@code change}) on the confirmation, types {@code values} and saves; hands back what the edit screen returns. */
    private static Activity edit(Activity confirm, int change, String... values) {
        infoRow(confirm).findViewById(change).performClick();
        Activity edit = AppRun.follow(confirm);
        // Two values fill last and first name in that order; any other count fills the single
        // email field from the first value.
        int[] fields = values.length == 2 ? new int[] {R.id.editLastName, R.id.editFirstName} : new int[] {R.id.editEmail};
        for (int i = 0; i < values.length; i++) {
            ((EditText) edit.findViewById(fields[i])).setText(values[i]);
        }
        edit.findViewById(R.id.confirmationSave).performClick();
        AppRun.settle(300);
        if (edit.isFinishing()) {
            // Robolectric does not hand a finished activity's result to its caller, so the result
            // code and intent are delivered to the confirmation here.
            shadowOf(confirm).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
            AppRun.settle(300);
        }
        return edit;
    }
}
