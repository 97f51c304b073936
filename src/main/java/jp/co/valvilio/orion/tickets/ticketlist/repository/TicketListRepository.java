/*
 * Supplies the ticket-list screen from two sources. Helpers read questions, tickets, shop flags
 * and stored declaration agreements from the local EventDatabaseHandler. Network calls are queued
 * through StringHelpers.addToQueue and report back through LiveData. The repository is itself a
 * Volley listener that posts a TicketListResponseModel or a VolleyError into ticketListData.
 * Check-in uses a new LiveData for each call.
 */
package jp.co.valvilio.orion.tickets.ticketlist.repository;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.database.EventDatabaseHandler;
import jp.co.valvilio.orion.performance.model.TicketDeclaration.Question;
import jp.co.valvilio.orion.performance.model.TicketDeclarationAgreed.TicketDeclarationAgreedModel;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.tickets.ticketlist.model.TicketListShopEnabled;
import jp.co.valvilio.orion.tickets.ticketlist.model.TicketListResponseModel;
import jp.co.valvilio.orion.utils.AndroidUtils;

import unnamed.StringHelpers;

public class TicketListRepository implements Response.Listener, Response.ErrorListener {
    /**
     * Holds either a TicketListResponseModel or a VolleyError, set by onResponse or
     * onErrorResponse.
     */
    public final MutableLiveData<Object> ticketListData = new MutableLiveData<>();
    public final MutableLiveData<Object> checkInData = new MutableLiveData<>();
    /**
     * Receives only successful TicketDeclarationAgreedModel results; one instance serves every
     * call, so each result overwrites the one before.
     */
    public final MutableLiveData<Object> declarationAgreedData = new MutableLiveData<>();

    /**
     * Builds one Question for each ticket_declaration row with the given performance code. Rows
     * come in whatever order the database returns, since no ordering is requested; no matching
     * rows gives an empty list.
     */
    public static ArrayList<Question> loadQuestions(Context context, String performanceCode) {
        EventDatabaseHandler eventDatabaseHandler = new EventDatabaseHandler(context);
        ArrayList<Question> questionList = new ArrayList<>();
        final Cursor cursorQuestions = eventDatabaseHandler.getReadableDatabase().query("ticket_declaration", null,
                "performances_code=?", new String[]{performanceCode}, null, null, null);
        // moveToFirst returns false on an empty cursor, which skips the do-while that would
        // otherwise read a row that does not exist.
        if (cursorQuestions.moveToFirst()) {
            do {
                Question question = new Question();
                question.setId(cursorQuestions.getString(cursorQuestions.getColumnIndex("id")));
                question.setOrder(cursorQuestions.getInt(cursorQuestions.getColumnIndex("order_id")));
                question.setQuestion(cursorQuestions.getString(cursorQuestions.getColumnIndex("question")));
                questionList.add(question);

            } while (cursorQuestions.moveToNext());
        }
        return questionList;
    }

    /**
     * Each call gets its own LiveData and listener, so overlapping check-ins do not overwrite each
     * other. The returned LiveData later holds a TicketCheckInResponseModel carrying the ticket,
     * or a VolleyError.
     */
    public static MutableLiveData checkIn(Context context, String ticketCode, Ticket ticket) {
        MutableLiveData<Object> liveData = new MutableLiveData<>();
        TicketCheckInResponseListener listener = new TicketCheckInResponseListener(liveData, ticket);
        // One listener object serves as both the success and the error callback. The token and app
        // key are read from startup preferences at call time.
        StringHelpers.addToQueue(EventGateApp.getInstance().getNetworkManager().checkInTicketRequest(listener, listener,
                EventGateApp.getInstance().getEnvironmentService(),
                AndroidUtils.getAppVersionName(context),
                StartupSharedPreferences.getInstance().getToken(context),
                ticketCode,
                StartupSharedPreferences.getInstance().getXAppKey(context)));
        return liveData;
    }

    /**
     * The tickets of a performance cached in the database.
     */
    public final List<Ticket> loadTicketList(Context context, String performanceCode) {
        return new EventDatabaseHandler(context).getTicketsByPerformanceCode(performanceCode);
    }

    /**
     * The shop-list and declaration flags of a performance cached in the database, or null.
     */
    public final TicketListShopEnabled loadShopEnabled(Context context, String performanceCode) {
        return new EventDatabaseHandler(context).findTicketListShopEnabled(performanceCode);
    }

    /**
     * The agreement to the declaration stored for a performance and not yet sent, or null.
     */
    public final TicketDeclarationAgreedModel localFetchCoviDResults(Context context, String performanceCode) {
        // A linear scan that returns the first stored agreement whose performance code matches.
        for (TicketDeclarationAgreedModel agreed : new EventDatabaseHandler(context).getAllDeclarationAgreedFromDB()) {
            // Calling equals on performanceCode tolerates a null stored code, and the null check
            // means a null argument matches nothing and returns null.
            if (performanceCode != null && performanceCode.equals(agreed.getPerformanceCode())) {
                return agreed;
            }
        }
        return null;
    }

    @Override
    public final void onResponse(Object response) {
        // Any other response type reaching this listener throws a ClassCastException here.
        TicketListResponseModel responseModel = (TicketListResponseModel)response;
        ticketListData.setValue(responseModel);
    }

    /**
     * Posts the agreement flag for a performance and returns declarationAgreedData for observing.
     * Success goes through the anonymous listener, but errors go to this repository's
     * onErrorResponse, so they appear in ticketListData, not in the returned LiveData.
     */
    public final MutableLiveData fetchAgreedDeclaration(Context activity, String performanceCode, String isAgreement) {
        StringHelpers.addToQueue(EventGateApp.getInstance().getNetworkManager().postTicketDeclarationAgreedRequest(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                TicketDeclarationAgreedModel responseModel = (TicketDeclarationAgreedModel)response;
                declarationAgreedData.setValue(responseModel);
            }
        }, TicketListRepository.this,
                EventGateApp.getInstance().getEnvironmentService(),
                AndroidUtils.getAppVersionName(activity),
                StartupSharedPreferences.getInstance().getXAppKey(activity),
                performanceCode,
                isAgreement,
                null));
        return declarationAgreedData;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Failures from declaration-agreement posts also land here, so an observer of
        // ticketListData may see an error that is not from a ticket-list request.
        ticketListData.setValue(error);
    }
}
