/*
 * Stores the outcome of a review-info request on the check-in activity. A successful task's
 * ReviewInfo replaces the field, and a failed or cancelled task sets it to null, so no value from
 * an earlier request remains.
 */
package unnamed;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import jp.co.valvilio.orion.tickets.checkin.view.TicketCheckInActivity;

public final class ReviewInfoCompleteListener implements OnCompleteListener {
    public final TicketCheckInActivity activity;

    public ReviewInfoCompleteListener(TicketCheckInActivity ticketCheckInActivity) {
        this.activity = ticketCheckInActivity;
    }

    @Override
    public final void onComplete(Task task) {
        int i = TicketCheckInActivity.CLASS_INIT;
        TicketCheckInActivity ticketCheckInActivity = this.activity;
        ticketCheckInActivity.getClass();
        // getResult is only read after isSuccessful, because reading it on a failed task throws.
        if (task.isSuccessful()) {
            ticketCheckInActivity.reviewInfo = (ReviewInfo) task.getResult();
        } else {
            ticketCheckInActivity.reviewInfo = null;
        }
    }
}
