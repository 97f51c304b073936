/*
 * Holds the result object of a ticket detail reply: display strings for authentication pattern,
 * check-in time, usage and event notes, plus the tickets, their performances, branch entries and a
 * total count. Gson builds each list from a JSON array, so a missing key leaves the list null
 * rather than empty. Getters return the stored list itself, so a caller that changes it changes
 * this model too.
 */
package jp.co.valvilio.orion.tickets.ticketdetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;

import org.parceler.Parcel;

@Parcel
public class TicketDetailQRCodeResult {

    @SerializedName("authentication_pattern")
    private String mAuthenticationPattern;
    @SerializedName("check_in_time")
    private String mCheckInTime;
    @SerializedName("how_to_use")
    private String mHowToUse;
    @SerializedName("notes_on_event")
    private String mNotesOnEvent;
    @SerializedName("performances")
    private List<PerformanceResponseModel> mPerformancesList;
    //Needs to be modeled
    @SerializedName("branches")
    private List<Object> mTicketBranchModels;
    @SerializedName("tickets")
    private List<Ticket> mTicketList;
    /**
     * Taken from the reply as given; nothing here checks it against the size of the tickets list,
     * and it is 0 when the key is absent.
     */
    @SerializedName("total")
    private int mTotal;

    public String getAuthenticationPattern() {
        return mAuthenticationPattern;
    }

    public String getCheckInTime() {
        return mCheckInTime;
    }

    public String getHowToUse() {
        return mHowToUse;
    }

    public String getNotesOnEvent() {
        return mNotesOnEvent;
    }

    public List<PerformanceResponseModel> getPerformancesList() {
        return mPerformancesList;
    }

    /**
     * Branch entries use Gson's generic mapping, so a JSON object arrives as a LinkedTreeMap and a
     * number as a Double, and callers must cast each element.
     */
    public List<Object> getTicketBranchModels() {
        return mTicketBranchModels;
    }

    public List<Ticket> getTicketList() {
        return mTicketList;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setAuthenticationPattern(String authenticationPattern) {
        mAuthenticationPattern = authenticationPattern;
    }

    public void setCheckInTime(String checkInTime) {
        mCheckInTime = checkInTime;
    }

    public void setHowToUse(String howToUse) {
        mHowToUse = howToUse;
    }

    public void setNotesOnEvent(String notesOnEvent) {
        mNotesOnEvent = notesOnEvent;
    }

    public void setPerformancesList(List<PerformanceResponseModel> performancesList) {
        mPerformancesList = performancesList;
    }

    public void setTicketBranchModels(List<Object> ticketBranchModels) {
        mTicketBranchModels = ticketBranchModels;
    }

    public void setTicketList(List<Ticket> ticketList) {
        mTicketList = ticketList;
    }

    public void setTotal(int total) {
        mTotal = total;
    }
}
