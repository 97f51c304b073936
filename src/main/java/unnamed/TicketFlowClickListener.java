/*
 * Click handler shared by the check-in screen and the full-screen profile dialog, with the target
 * cast according to mode. Mode 0 closes TicketCheckInActivity. Mode 1 sets its result to OK and,
 * unless the progress bar is showing, restarts TicketListActivity on the non-past list for the
 * same performance code and then finishes. Any other mode dismisses the FullScreenProfileDialog. A
 * mode paired with the wrong target type throws a ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.orion.tickets.checkin.view.FullScreenProfileDialog;
import jp.co.valvilio.orion.tickets.checkin.view.TicketCheckInActivity;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;

public final class TicketFlowClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public TicketFlowClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                final TicketCheckInActivity tca = (TicketCheckInActivity) target;
                int ignore0 = TicketCheckInActivity.NO_FLAGS;
                tca.finish();
                break;
            case 1:
                final TicketCheckInActivity tci = (TicketCheckInActivity) target;
                int ignore1 = TicketCheckInActivity.NO_FLAGS;
                // RESULT_OK is set even when the progress bar blocks navigation, and the activity
                // keeps it, so any later finish reports OK to the caller.
                tci.setResult(Activity.RESULT_OK);
                if (!tci.binding.progressBar.isShowing()) {
                    // Restart the Ticket list activity
                    Intent intent = new Intent(tci, TicketListActivity.class);
                    intent.putExtra("past", false);
                    intent.putExtra("performance_code", tci.viewModel.getPerformanceCode());
                    tci.startActivity(intent);
                    tci.finish();
                }
                break;
            default:
                final DialogFragment profileDialog = (FullScreenProfileDialog) target;
                int ignore2 = FullScreenProfileDialog.NO_FLAGS;
                profileDialog.dismiss();
                break;
        }
    }
}
