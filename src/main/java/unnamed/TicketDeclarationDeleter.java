/*
 * On a Volley response, deletes every ticket_declaration_agreed row whose performances_code equals
 * the stored code, using the writable database of the stored check-in's handler. The response body
 * is cast to TicketDeclarationAgreedModel but its contents are not read.
 */
package unnamed;

import com.android.volley.Response;

import java.io.Serializable;

import jp.co.valvilio.orion.network.TicketCheckIn;
import jp.co.valvilio.orion.performance.model.TicketDeclarationAgreed.TicketDeclarationAgreedModel;
import jp.co.valvilio.orion.performance.view.adapter.CovidCheckListAdapter;

public final class TicketDeclarationDeleter implements Response.Listener, CovidCheckListAdapter.OnCheckChangedListener {
    public final Object checkIn;
    public final Object performanceCode;

    /**
     * Both fields are typed Object and cast on each response, so a wrong type throws
     * ClassCastException there, not here.
     */
    public TicketDeclarationDeleter(Object obj, Serializable serializable) {
        this.checkIn = obj;
        this.performanceCode = serializable;
    }

    @Override
    public final void onResponse(Object obj) {
        TicketCheckIn ticketCheckIn = (TicketCheckIn) this.checkIn;
        String str = (String) this.performanceCode;
        TicketDeclarationAgreedModel ticketDeclarationAgreedModel = (TicketDeclarationAgreedModel) obj;
        // The code is bound as a ? argument, not built into the SQL text.
        ticketCheckIn.databaseHandler.getWritableDatabase().delete("ticket_declaration_agreed", "performances_code=?", new String[]{str});
    }
}
