/*
 * Handles clicks on the resale notification detail screen. Mode 0 delegates to the navigation
 * handler, and any other mode routes by resale status. A not-sold status opens the ticket list
 * with the not_sold flag. A sold status opens the resale detail with the sold flag. Both pass the
 * performance code and close this screen.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.resale.NotificationResaleDetailActivity;
import jp.co.valvilio.orion.resale.ResaleDetailActivity;
import jp.co.valvilio.orion.resale.ResaleNotificationsResultModel;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;

public final class NotificationResaleClickListener implements View.OnClickListener {
    public final int mode;
    public final NotificationResaleDetailActivity activity;

    public NotificationResaleClickListener(NotificationResaleDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        NotificationResaleDetailActivity activity = this.activity;
        switch (mode) {
            case 0:
                int i = NotificationResaleDetailActivity.DEFAULT_VALUE;

                activity.handleNavigationClick();
                
                break;
            default:
                // Open the ticket list or the resale detail depending on the resale status
                if ((activity.resaleModel != null) && (!TextUtils.isEmpty(activity.resaleModel.getStatus()))) {
                    // Built with no target class; setClass happens only in a matching branch, so a
                    // status that matches neither pair starts nothing and keeps this screen open.
                    Intent intent = new Intent();
                    intent.putExtra("performance_code", activity.performanceCode);
                    // Each status is accepted if it equals either the localized or the English
                    // label, ignoring letter case.
                    if ((activity.resaleModel.getStatus().equalsIgnoreCase(activity.getString(R.string.not_sold)))
                            || (activity.resaleModel.getStatus().equalsIgnoreCase(activity.getString(R.string.not_sold_eng)))) {
                        intent.putExtra("not_sold", true);
                        intent.setClass(activity, TicketListActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else if ((activity.resaleModel.getStatus().equalsIgnoreCase(activity.getString(R.string.sold)))
                            || (activity.resaleModel.getStatus().equalsIgnoreCase(activity.getString(R.string.sold_eng)))) {
                        intent.putExtra("sold", true);
                        intent.setClass(activity, ResaleDetailActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
                
                break;
        }
    }
}
