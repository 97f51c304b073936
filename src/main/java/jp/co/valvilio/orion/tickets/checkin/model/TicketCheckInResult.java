/*
 * Nested "result" of the ticket check-in reply, holding the check-in time and the server's current
 * time as raw strings, and the ticket ids returned under "tickets".
 */
package jp.co.valvilio.orion.tickets.checkin.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class TicketCheckInResult {

    @SerializedName(value = "checkin_time")
    private String mCheckInTime;

    /**
     * Gson builds this from a JSON array of strings, and it stays null when the key is missing, so
     * guard before iterating.
     */
    @SerializedName(value = "tickets")
    private List<String> mTicketIds;

    @SerializedName(value = "current_time")
    private String mCurrentTime;

    public String getCheckInTime() {
        return mCheckInTime;
    }

    public void setCheckInTime(String checkInTime) {
        mCheckInTime = checkInTime;
    }

    public List<String> getTicketIds() {
        return mTicketIds;
    }

    public void setTicketIds(List<String> ticketIds) {
        mTicketIds = ticketIds;
    }

    public String getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(String mCurrentTime) {
        this.mCurrentTime = mCurrentTime;
    }
}
