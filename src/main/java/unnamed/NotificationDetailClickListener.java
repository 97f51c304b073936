/*
 * Handles clicks on a notification detail screen by mode. Mode 0 opens the ticket list for the
 * pending notification's performance, and mode 1 delegates to the activity's navigation handler.
 * Mode 2 opens a fixed ticket site in the in-app WebViewActivity, titled with the
 * text_ticket_myticket string. Any other mode opens the same address in an external app through
 * ACTION_VIEW.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.notification.view.ui.NotificationDetailActivity;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;
import jp.co.valvilio.orion.web.WebViewActivity;

public final class NotificationDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final NotificationDetailActivity activity;

    public NotificationDetailClickListener(NotificationDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        NotificationDetailActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Open the ticket list for this performance
                int i = NotificationDetailActivity.DEFAULT_VALUE;

                Intent intent = new Intent(activity, TicketListActivity.class);
                // Both extras come from pendingNotification, which must be non-null here: the
                // performance-ended flag goes under "past", and the performance code goes under
                // "performance_code".
                intent.putExtra("past", activity.pendingNotification.isPerformanceEnded);
                intent.putExtra("performance_code", activity.pendingNotification.getPerformanceCode());
                activity.startActivity(intent);
                // This screen is closed after launching only when isTicketNotExist is set;
                // otherwise it stays beneath the ticket list.
                if (activity.isTicketNotExist) activity.finish();
                
                break;
            case 1:                
                int j = NotificationDetailActivity.DEFAULT_VALUE;

                activity.handleNavigationClick();
                
                break;
            case 2:                
                // Open the ticket site in the in-app web view
                int k = NotificationDetailActivity.DEFAULT_VALUE;

                activity.startActivity(WebViewActivity.newIntent(activity.getString(R.string.text_ticket_myticket), "https://ticket.example"));
                
                break;
            default:
                // Open the ticket site in the browser
                int p = NotificationDetailActivity.DEFAULT_VALUE;

                Intent intent2 = new Intent(Intent.ACTION_VIEW);
				intent2.setData(Uri.parse("https://ticket.example"));
				// Throws ActivityNotFoundException if no app on the device can handle the view
				// intent.
				activity.startActivity(intent2);
                
                break;
        }
    }
}
