/*
 * Handles taps on ticket rows in two modes. Mode 0 opens TicketCheckInActivity with the
 * performance and ticket data as JSON extras. Any other mode forwards the ticket's id, status and
 * pop-up flag to the hosting activity through TicketListAdapter.TicketShareCallback. The adapter's
 * context must be the hosting activity, because each branch casts it: to Activity, to
 * TicketListActivity or to the share callback.
 */
package jp.co.valvilio.orion.tickets.ticketlist.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.tickets.checkin.view.TicketCheckInActivity;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.tickets.ticketlist.viewmodel.TicketListViewModel;
import jp.co.valvilio.orion.utils.AndroidUtils;

public final class TicketItemClickListener implements View.OnClickListener {

    /**
     * 0 selects the check-in details branch; every other value selects the share branch. The
     * adapter passes 0 for used-ticket rows and 1 for the distribute button.
     */
    public final int mode;
    public final TicketListAdapter adapter;
    public final Ticket ticket;

    @Override
    public final void onClick(View v) {
        switch (this.mode){
            case 0:{
                final TicketListViewModel ticketListViewModel = adapter.viewModel;
                final Context context = adapter.context;
                // With no network, an error dialog is shown instead, and the context must then be
                // a TicketListActivity.
                boolean isNetworkAvailable = AndroidUtils.isNetworkAvailable(context);
                if (isNetworkAvailable) {
                    // If either the performance JSON or the ticket JSON is empty, the tap does
                    // nothing at all: no dialog and no navigation.
                    boolean performanceInfo = TextUtils.isEmpty(ticketListViewModel.getPerformanceDataAsJsonString());
                    if (!performanceInfo) {
                        boolean ticketInfo = TextUtils.isEmpty(TicketListViewModel.ticketToJson(this.ticket));
                        if (!ticketInfo) {
                            Intent goToTicketCheckInActivity = new Intent(context, TicketCheckInActivity.class);
                            goToTicketCheckInActivity.putExtra("performance_code", ticketListViewModel.getPerformanceCode());
                            goToTicketCheckInActivity.putExtra("check_in_details", true);
                            goToTicketCheckInActivity.putExtra("performance_data", ticketListViewModel.getPerformanceDataAsJsonString());
                            goToTicketCheckInActivity.putExtra("tickets_data", TicketListViewModel.ticketToJson(this.ticket));
                            // The view model is flagged as checked-in before the activity starts;
                            // 1203 is the request code the host's result handling receives.
                            ticketListViewModel.setIsCheckedIn(true);
                            ((Activity) context).startActivityForResult(goToTicketCheckInActivity, 1203);
                        }
                    }
                } else {
                    final String ok = context.getString(R.string.event_gate);
                    final String noInternet = context.getString(R.string.error_no_internet);
                    ((TicketListActivity) context).showErrorDialog(ok, noInternet);
                }

                break;
            }
            default:{
                // This cast requires the adapter's context to implement TicketShareCallback; the
                // null check below only covers a null context.
                final TicketListAdapter.TicketShareCallback shareTicket = (TicketListAdapter.TicketShareCallback) adapter.context;
                //Notify the hosting activity
                if (shareTicket != null) {
                    // The status must be a numeric string, or parseInt throws. The pop-up flag is
                    // the one the adapter stored on the ticket while binding the distribute
                    // button.
                    shareTicket.onShareTicket(ticket.getTickedId(), Integer.parseInt(ticket.getStatus()),
                            ticket.isPopUpNeedToDisplay());
                }
            }
        }
    }

    public TicketItemClickListener(TicketListAdapter adapter, Ticket ticket, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.ticket = ticket;
    }
}
