package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.database.EventDatabaseHandler;
import jp.co.valvilio.orion.tickets.checkin.model.TicketCheckInResponseModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.tickets.ticketlist.viewmodel.TicketListViewModel;

/**
 * LiveData observer that handles one check-in result and then detaches the view model's source and
 * observer from its tickets mediator. For a response that was submitted, succeeded and carries a
 * ticket, it sets api_status to "2" on that ticket's row in the ticket_index table and, when
 * present, stores the ticket's branch model as JSON. For a VolleyError it passes a new
 * ErrorManager to the error listener. Any non-null value, including one of neither type, is then
 * published on the mediator.
 */
public final class TicketCheckInObserver implements Observer {
    public final Context context;
    public final EventDatabaseHandler databaseHandler;
    public final ErrorManager.ErrorListener errorListener;
    public final TicketListViewModel viewModel;

    public TicketCheckInObserver(TicketListViewModel ticketListViewModel, EventDatabaseHandler eventDatabaseHandler, ErrorManager.ErrorListener errorListener, Context context) {
        this.viewModel = ticketListViewModel;
        this.databaseHandler = eventDatabaseHandler;
        this.errorListener = errorListener;
        this.context = context;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        MediatorLiveData mediatorLiveData = this.viewModel.ticketsLiveData;
        // A null value skips the database, error and publish steps but still reaches the detach at
        // the end.
        if (obj != null) {
            if (obj instanceof TicketCheckInResponseModel) {
                TicketCheckInResponseModel ticketCheckInResponseModel = (TicketCheckInResponseModel) obj;
                if (ticketCheckInResponseModel.isSubmit() && ticketCheckInResponseModel.isSuccess() && ticketCheckInResponseModel.getTicket() != null) {
                    Ticket ticket = ticketCheckInResponseModel.getTicket();
                    SQLiteDatabase writableDatabase = this.databaseHandler.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("api_status", "2");
                    if (ticket.getTicketBranchModel() != null) {
                        String json = new Gson().toJson(ticket.getTicketBranchModel());
                        // When the JSON comes back empty, the branch column is left out of the
                        // update and keeps its old value.
                        if (!TextUtils.isEmpty(json)) {
                            contentValues.put("branch", json);
                        }
                    }
                    // Matches rows whose ticket_id equals the ticket id as a string; if no row
                    // matches, nothing changes and no error is raised.
                    writableDatabase.update("ticket_index", contentValues, "ticket_id = ?", new String[]{String.valueOf(ticket.getTickedId())});
                }
            } else if (obj instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) obj;
                this.errorListener.onErrorReceived(new ErrorManager(this.context, volleyError));
            }
            // The database row is updated before observers of the mediator see the value, so
            // anything they read from the table already reflects the check-in.
            mediatorLiveData.setValue(obj);
        }
        // Removing both the source and the view model's tickets observer stops further values from
        // ticketSource from flowing into the mediator.
        mediatorLiveData.removeSource(this.viewModel.ticketSource);
        mediatorLiveData.removeObserver(this.viewModel.ticketsObserver);
    }
}
