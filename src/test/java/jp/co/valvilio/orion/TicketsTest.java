package jp.co.valvilio.orion;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;

/** My tickets of a performance: the list, the health checklist, the shop list, sharing by mail and check-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TicketsTest {

    @Test
    public void performanceListsItsTickets() throws Exception {
        Activity list = openTickets(0);
        assertTrue(list.getClass().getName(), list instanceof TicketListActivity);
        String texts = AppRun.visibleTexts(list.getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("Aブロック 3列 12番") && texts.contains("Aブロック 3列 13番"));
    }

    /** Member 1 signed in as the SMS verification stores it, home -> my tickets -> the performance at {@code row}. */
    private static Activity openTickets(int row) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StartupSharedPreferences.getPreferences(context).edit()
                .putString("TS_CODE", "TS0000000001").putString("TOKEN", "app-token-member-1")
                .putString("X_APP_KEY", Base64.encodeToString("app-token-member-1".getBytes(), Base64.DEFAULT))
                .putString("USER_OPEN_ID", "open-id-member-1").putBoolean("USER_LOGGED_IN", true)
                .putBoolean("VERIFY_SMS_SCREEN_DISPLAYED", true).commit();
        Activity home = AppRun.launch();
        AppRun.settle(1000);
        home.findViewById(R.id.action_my_ticket).performClick();
        Activity drawer = AppRun.follow(home);
        AppRun.settle(1500);
        RecyclerView performances = drawer.findViewById(R.id.recycler_view);
        performances.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.performance_item_layout).performClick();
        Activity list = AppRun.follow(drawer);
        AppRun.settle(1500);
        return list;
    }
}
