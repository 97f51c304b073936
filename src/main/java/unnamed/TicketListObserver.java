/*
 * LiveData observer whose onChanged expects a List. A value of any other non-null type fails the
 * cast with a ClassCastException.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;

public final class TicketListObserver implements Observer {
    @Override
    public final void onChanged(Object t) {
        List list = (List) t;
        int ignore = TicketListActivity.DEFAULT_FLAGS;
    }
}
