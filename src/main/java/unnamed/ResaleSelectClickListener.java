/*
 * Click handler for ResaleSelectActivity that either moves on to ResaleConfirmActivity or goes
 * back to TicketListActivity. Mode 0 copies the view model's performance and tickets data into a
 * new intent, together with the three resale settings from the activity's launching intent; if
 * there is no launching intent, it shows an OfflineErr dialog instead. Any other mode relaunches
 * the ticket list for the activity's performance code and finishes this activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.resale.resaleselection.view.ResaleSelectActivity;
import jp.co.valvilio.orion.resale.ui.ResaleConfirmActivity;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;

public final class ResaleSelectClickListener implements View.OnClickListener {
    public final int mode;
    public final ResaleSelectActivity activity;

    public ResaleSelectClickListener(ResaleSelectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                final int ignore0 = ResaleSelectActivity.DEFAULT_FLAGS;
                if (activity.getIntent() != null) {
                    Intent intent = new Intent(activity, ResaleConfirmActivity.class);
                    intent.putExtra("performance_data", activity.viewModel.getPerformanceDataString());
                    intent.putExtra("tickets_data", activity.viewModel.getTicketsDataString());
                    // Each default applies only when its key is missing: 5.0f for percent, false
                    // for ticket level and 220 for handling. A launch without these extras
                    // therefore still proceeds with those values.
                    intent.putExtra("resale_percent", activity.getIntent().getFloatExtra("resale_percent", 5.0f));
                    intent.putExtra("is_resale_ticket_level", activity.getIntent().getBooleanExtra("is_resale_ticket_level", false));
                    intent.putExtra("resale_handling", activity.getIntent().getIntExtra("resale_handling", 220));
                    activity.startActivity(intent);
                } else {
                    activity.showErrorDialog(activity.getString(R.string.event_gate), "OfflineErr");
                }
                break;
            default:
                final int ignore1 = ResaleSelectActivity.DEFAULT_FLAGS;
                activity.getClass();
                final Intent intent = new Intent(activity, TicketListActivity.class);
                intent.putExtra("performance_code", activity.performanceCode);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
