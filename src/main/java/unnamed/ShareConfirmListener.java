/*
 * Dialog confirm handler that sends a share mail draft for the stored ticket code and message. It
 * shows progress first, starts the view model request, and observes the request's result with the
 * activity's transferObserver, using the activity as lifecycle owner. It then clears the
 * share-ticket-tapped flag.
 */
package unnamed;

import android.content.DialogInterface;

import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;

public final class ShareConfirmListener implements DialogInterface.OnClickListener {
    public final TicketListActivity activity;
    public final int code;
    public final String message;

    public ShareConfirmListener(TicketListActivity activity, int code, String message) {
        this.activity = activity;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int ignore = TicketListActivity.DEFAULT_FLAGS;
        TicketListActivity tla = activity;
        tla.showProgress();
        tla.viewModel.sendMailDraft(tla, code, message, tla).observe(tla, tla.transferObserver);
        tla.viewModel.setShareTicketButtonTapped(false);
    }
}
