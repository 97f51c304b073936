package unnamed;

import android.content.Intent;
import android.view.View;

import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.ticketreceive.TicketReceiveActivity;
import jp.co.valvilio.orion.ticketreceive.UserInputActivity;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;

/**
 * Click handler for TicketReceiveActivity that chooses a screen by action. Action 0 opens the
 * ticket list for the activity's performance code, action 1 opens the user input screen, and any
 * other value opens DrawerActivity. Each branch finishes the current activity after starting the
 * next one, so back navigation from the new screen does not return here.
 */
public final class TicketReceiveClickListener implements View.OnClickListener {
    public final int action;
    public final TicketReceiveActivity activity;

    public TicketReceiveClickListener(TicketReceiveActivity ticketReceiveActivity, int action) {
        this.action = action;
        this.activity = ticketReceiveActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        TicketReceiveActivity ticketReceiveActivity = this.activity;
        switch (action) {
            case 0: {
                int i = TicketReceiveActivity.DEFAULT_INDEX;
                Intent intent = new Intent(ticketReceiveActivity, TicketListActivity.class);
                // The performance code is read from the activity when the click happens, not when
                // the listener is created.
                intent.putExtra("performance_code", ticketReceiveActivity.performanceCode);
                ticketReceiveActivity.startActivity(intent);
                // finish comes after startActivity, so the next screen is already launched before
                // this one closes.
                ticketReceiveActivity.finish();
                return;
            }
            case 1: {
                int i = TicketReceiveActivity.DEFAULT_INDEX;
                ticketReceiveActivity.startActivity(new Intent(ticketReceiveActivity, UserInputActivity.class));
                ticketReceiveActivity.finish();
                return;
            }
            default: {
                int i = TicketReceiveActivity.DEFAULT_INDEX;
                ticketReceiveActivity.startActivity(new Intent(ticketReceiveActivity, DrawerActivity.class));
                ticketReceiveActivity.finish();
                return;
            }
        }
    }
}
