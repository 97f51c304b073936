/*
 * Resends work that was stored locally while offline: check-ins of pending tickets and agreed
 * declarations, each as one Volley request per database row. Both entry points open a new
 * EventDatabaseHandler and store it in the shared databaseHandler field. The inner
 * TicketCheckInResponseListener later uses that handler to update ticket_index rows from a
 * successful check-in response. Requests are only queued here, so both methods return before any
 * response arrives.
 */
package jp.co.valvilio.orion.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.database.EventDatabaseHandler;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.performance.model.TicketDeclarationAgreed.TicketDeclarationAgreedModel;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.tickets.checkin.model.TicketCheckInResponseModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.utils.AndroidUtils;

import unnamed.SharedHelpers;
import unnamed.TicketDeclarationDeleter;

public class TicketCheckIn {

    /**
     * Overwritten by each entry point; responses that arrive later write through whichever handler
     * was set last on this instance, and onResponse skips the update while it is null.
     */
    public EventDatabaseHandler databaseHandler;

    /**
     * Sends one request per stored agreed declaration, joining its ticket numbers into a comma
     * list and passing the declaration's added time as the working list id. Any exception, such as
     * one from a null result, stops the loop, so later declarations are not sent on this call, and
     * the exception is only printed.
     */
    public final void submitAgreedDeclarations(Context context) {
        databaseHandler = new EventDatabaseHandler(context);
        try {
            List<TicketDeclarationAgreedModel>
                    ticketsDeclarationAgreed =
                    databaseHandler.getAllDeclarationAgreedFromDB();
            if (ticketsDeclarationAgreed == null || ticketsDeclarationAgreed.isEmpty()) {
                return;
            }
            for (TicketDeclarationAgreedModel ticketDeclarationAgreedModel : ticketsDeclarationAgreed) {
                RequestQueue requestQueue = EventGateApp.getInstance().getNetworkManager().getQueue();
                String performance_code = ticketDeclarationAgreedModel.getPerformanceCode();
                List<Integer>
                        agreedTickets =
                        ticketDeclarationAgreedModel.getResult().getTickets();
                // Joins the ticket numbers with commas and no spaces, for example [12, 34, 56]
                // becomes "12,34,56"; an empty list gives an empty string.
                StringBuilder ticketStringBuilder = new StringBuilder();
                for (int i = 0; i < agreedTickets.size(); i++) {
                    if (i != 0) {
                        ticketStringBuilder.append(",");
                    }
                    ticketStringBuilder.append(agreedTickets.get(i));
                }
                String
                        agreedTicketList =
                        ticketStringBuilder.toString();
                String working_declaration_list_id = ticketDeclarationAgreedModel.getResult().getAddedTime();
                // A new listener is built for each request and is given this instance and the
                // row's performance code.
                TicketDeclarationDeleter ticketDeclarationAgreedResponseListener = new TicketDeclarationDeleter(this, performance_code);
                SharedHelpers sharedPreferences = new SharedHelpers();
                requestQueue.add(EventGateApp.getInstance().getNetworkManager().postTicketDeclarationAgreedRequest(ticketDeclarationAgreedResponseListener, sharedPreferences, EventGateApp.getInstance().getEnvironmentService(), AndroidUtils.getAppVersionName(context), StartupSharedPreferences.getInstance().getXAppKey(context), performance_code, agreedTicketList, working_declaration_list_id));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a check-in request for each ticket the database handler returns as on hold, using the
     * stored token and app key with the ticket's id and shop id. A null or empty list returns
     * without touching the network; an exception stops the rest of the loop and is only printed.
     */
    public final void checkInPendingTickets(Context context) {

        databaseHandler = new EventDatabaseHandler(context);
        try {
            List<Ticket> ticketsOnHold = databaseHandler.getTicketsWithAPIStatusOne();
            if (ticketsOnHold == null || ticketsOnHold.isEmpty()) {
                return;
            }
            for (Ticket ticket : ticketsOnHold) {
                RequestQueue requestQueue = EventGateApp.getInstance().getNetworkManager().getQueue();
                // One object serves as both the success and the error listener for its request.
                TicketCheckInResponseListener ticketCheckInResponseListener = new TicketCheckInResponseListener();
                requestQueue.add(EventGateApp.getInstance()
                        .getNetworkManager()
                        .checkInTicketWithShopRequest(ticketCheckInResponseListener,
                                ticketCheckInResponseListener,
                                EventGateApp.getInstance().getEnvironmentService(),
                                AndroidUtils.getAppVersionName(context),
                                StartupSharedPreferences.getInstance().getToken(context),
                                ticket.getTickedId(),
                                ticket.getShopId(),
                                StartupSharedPreferences.getInstance().getXAppKey(context)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner rather than static, so it reads the enclosing instance's databaseHandler at the moment
     * the response arrives.
     */
    public class TicketCheckInResponseListener
            implements Response.Listener, Response.ErrorListener {
        /**
         * Response Listener
         *
         * @param response Ticket Check In response
         */
        @Override
        public final void onResponse(Object response) {
            TicketCheckInResponseModel ticketCheckInResponseModel = (TicketCheckInResponseModel) response;
            if (ticketCheckInResponseModel != null) {
                // Rows are updated only when the response is both submitted and successful and
                // carries a result; any other reply leaves the local rows unchanged.
                if (ticketCheckInResponseModel.isSubmit() && ticketCheckInResponseModel.isSuccess()) {
                    if (databaseHandler != null && ticketCheckInResponseModel.getResult() != null) {
                        List<String> ticketIds = ticketCheckInResponseModel.getResult().getTicketIds();
                        if (ticketIds == null || ticketIds.isEmpty()) {
                            return;
                        }
                        // Each non-empty id returned by the server gets api_status set to "2" in
                        // ticket_index; the ids come from the response, not from the request, and
                        // empty ids are skipped.
                        for (int i = 0; i < ticketIds.size(); i++) {
                            String ticketId = ticketIds.get(i);
                            if (!TextUtils.isEmpty(ticketId)) {
                                SQLiteDatabase db = databaseHandler.getWritableDatabase();
                                ContentValues cv = new ContentValues();
                                cv.put("api_status", "2");
                                db.update("ticket_index", cv, "ticket_id = ?",
                                        new String[] { ticketId });
                            }
                        }
                    }
                }
            }
        }

        /**
         * Error Response Listener
         *
         * @param error Volley Error
         */
        @Override
        public final void onErrorResponse(VolleyError error) {
        }
    }
}
