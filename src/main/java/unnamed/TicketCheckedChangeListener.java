/*
 * Handles a tick on one ticket row in the ticket list. It records the state at the row's position
 * in the view model's check list and scans that list to learn whether any ticket is still checked.
 * It also adds the ticket to the view model's checkedTickets map, keyed by ticket id, or removes
 * it. It reports the result to a check-in callback, then redraws the list.
 */
package unnamed;

import android.widget.CompoundButton;

import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListAdapter;
import jp.co.valvilio.orion.tickets.ticketlist.viewmodel.TicketListViewModel;

public final class TicketCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int position;
    public final Ticket ticket;
    public final TicketListAdapter adapter;
    public final boolean isBulkSelect;

    public TicketCheckedChangeListener(TicketListAdapter adapter, int position, Ticket ticket, boolean isBulkSelect) {
        this.adapter = adapter;
        this.position = position;
        this.ticket = ticket;
        this.isBulkSelect = isBulkSelect;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The callback is resolved lazily from the adapter's context, which must implement
        // CheckInButtonCallBack or the cast throws.
        if (adapter.checkInCallback == null) {
            adapter.checkInCallback = (TicketListAdapter.CheckInButtonCallBack) adapter.context;
        }
        adapter.viewModel.setTicketCheckListAtPosition(position, isChecked);
        // The scan has no early exit and only needs one checked entry. For example, unchecking the
        // last ticked row leaves every entry false, so the callback gets false.
        boolean isTicketIDChecked = false;
        for (int i = 0; i < adapter.viewModel.getTicketCheckList().size(); i++) {
            if (adapter.viewModel.isTicketChecked(i)) {
                isTicketIDChecked = true;
            }
        }

        if (isChecked) {
            ticket.setSelected(true);
            adapter.viewModel.checkedTickets.put(ticket.getTickedId(), ticket);
        } else {
            ticket.setSelected(false);
            adapter.viewModel.checkedTickets.remove(ticket.getTickedId());
        }
        // Bulk selection passes true for both performance flags. A single pick instead passes
        // whether check-in is enabled and whether the current time falls within the performance's
        // start and end times.
        if (isBulkSelect) {
            adapter.checkInCallback.onCheckInClick(isTicketIDChecked, true, true);
        } else {
            boolean pfCap = adapter.viewModel.getPerformanceResponseModel().isCheckinEnabled();
            boolean isDateWithInRange = TicketListViewModel.isWithinDateRange(adapter.viewModel.getPerformanceResponseModel().getStartTime(), adapter.viewModel.getPerformanceResponseModel().getEndTime());
            adapter.checkInCallback.onCheckInClick(isTicketIDChecked, pfCap, isDateWithInRange);
        }
        adapter.refreshList();
    }
}
