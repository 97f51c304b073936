/*
 * Holds the state of a resale ticket-selection screen. readIntent reads a performance string and a
 * JSON ticket list from the launching Intent, parses the tickets, and builds one check flag per
 * ticket, all starting false. Callers flip flags by position and put chosen tickets into
 * selectedTickets, and getTicketsDataString turns that map's values back into JSON for the next
 * step. readIntent has to run first, because the ticket list and check flags start empty.
 */
package jp.co.valvilio.orion.resale.resaleselection.viewmodel;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;

public class ResaleSelectionViewModel extends ViewModel {
    public String performanceData;
    public List<Ticket> tickets = new ArrayList<>(0);
    /**
     * Kept parallel to tickets by index: entry i is the Boolean check state of tickets.get(i), and
     * it is rebuilt whenever a non-empty ticket list is parsed.
     */
    public ArrayList ticketCheckList = new ArrayList<>(0);
    /**
     * Insertion order is kept, so tickets appear in the JSON in the order their keys were first
     * put in. Putting an existing key again replaces the ticket but keeps its place.
     */
    public final LinkedHashMap<String, Ticket> selectedTickets = new LinkedHashMap<>(0);

    public final void readIntent(@NonNull final Intent intent) {
        setPerformanceDataString(intent.getStringExtra("performance_data"));
        setTicketsDataString(intent.getStringExtra("tickets_data"));
    }

    /**
     * Copies the map's values into a new list in insertion order, and returns an empty list, not
     * null, when nothing is selected.
     */
    private List<Ticket> getSelectedTicketList() {
        final List<Ticket> selectedTicketList = new ArrayList<>(0);
        //collect selected tickets from local
        if (selectedTickets != null && selectedTickets.size() > 0) {
            for (Map.Entry<String, Ticket> entry : selectedTickets.entrySet()) {
                selectedTicketList.add(entry.getValue());
            }
        }
        return selectedTicketList;
    }

    /**
     * Returns null rather than an empty JSON array when nothing is selected, so the caller can
     * tell "no selection" apart from a result.
     */
    @Nullable
    public String getTicketsDataString() {
        final List<Ticket> selectedTicketList = getSelectedTicketList();
        String result = null;
        if (selectedTicketList != null && selectedTicketList.size() > 0) {
            final Gson gson = new Gson();
            result = gson.toJson(selectedTicketList, new ResaleSelectionViewModel$1().getType());
        }

        return result;
    }

    private void setTicketsDataString(@Nullable String ticketsDataStringFromIntent) {
        // A null or empty extra leaves both tickets and ticketCheckList as they were.
        if (!TextUtils.isEmpty(ticketsDataStringFromIntent)) {
            final Type listType = new ResaleSelectionViewModel$2().getType();
            final Gson gson = new Gson();
            List<Ticket> ticketList = gson.fromJson(ticketsDataStringFromIntent, listType);
            setTicketList(ticketList);
            // If the parsed list is empty, ticketCheckList keeps whatever it held before.
            if (tickets != null && tickets.size() > 0) {
                // Example: three parsed tickets give [false, false, false]. The new Boolean array
                // starts as three nulls, so the fill below is what turns every entry into false.
                ticketCheckList = new ArrayList<>(Arrays.asList(new Boolean[tickets.size()]));
                Collections.fill(ticketCheckList, Boolean.FALSE);
            }
        }
    }

    public void setTicketCheckListAtPosition(int position, boolean checkVal) {
        // Out-of-range positions are ignored instead of throwing. For example, position 3 on a
        // three-entry list does nothing.
        if (ticketCheckList != null && position >= 0 && position < ticketCheckList.size()){
            ticketCheckList.set(position, checkVal);
        }
    }

    public String getPerformanceDataString() {
        return performanceData;
    }

    private void setPerformanceDataString(final String performanceData) {
        this.performanceData = performanceData;
    }

    public int getTicketCheckListSize() {
        return ticketCheckList.size();
    }

    public List<Ticket> getTicketList() {
        return tickets;
    }

    public int getTicketListSize() {
        return tickets.size();
    }

    public void setTicketList(List<Ticket> tickets) {
        this.tickets = tickets;
    }
}
