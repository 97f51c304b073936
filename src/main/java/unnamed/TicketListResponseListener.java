package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import jp.co.valvilio.orion.performance.model.TicketDeclaration.TicketDeclarationModel;
import jp.co.valvilio.orion.tickets.ticketlist.repository.TicketListRepository;

/**
 * Volley listener for both outcomes of one request. It pushes either the parsed
 * TicketDeclarationModel or the VolleyError into the repository's checkInData, so observers must
 * check the type of each value they receive.
 */
public final class TicketListResponseListener implements Response.Listener, Response.ErrorListener {
    public final TicketListRepository repository;

    public TicketListResponseListener(TicketListRepository ticketListRepository) {
        this.repository = ticketListRepository;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        // The success payload must be a TicketDeclarationModel, or the cast throws
        // ClassCastException.
        TicketDeclarationModel ticketDeclarationModel = (TicketDeclarationModel) obj;
        // setValue must run on the main thread, so Volley has to deliver this callback there.
        this.repository.checkInData.setValue(ticketDeclarationModel);
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        this.repository.checkInData.setValue(volleyError);
    }
}
