/*
 * Volley callbacks for a single ticket check-in. On success they attach the Ticket given at
 * construction to the TicketCheckInResponseModel and post it to the LiveData; on failure they post
 * the VolleyError. TicketListRepository.checkIn creates one per request, so each result carries
 * its own ticket.
 */
package jp.co.valvilio.orion.tickets.ticketlist.repository;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.tickets.checkin.model.TicketCheckInResponseModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;

public class TicketCheckInResponseListener implements Response.Listener, Response.ErrorListener {
    public final MutableLiveData<Object> liveData;
    public final Ticket ticket;

    public TicketCheckInResponseListener(MutableLiveData<Object> liveData, Ticket ticket) {
        this.liveData = liveData;
        this.ticket = ticket;
    }

    @Override
    public final void onResponse(Object response) {
        TicketCheckInResponseModel responseModel = (TicketCheckInResponseModel)response;
        // Attaches the ticket reference given at construction, so an observer knows which ticket
        // the server result belongs to.
        responseModel.setTicket(ticket);
        liveData.setValue(responseModel);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        liveData.setValue(error);
    }
}
