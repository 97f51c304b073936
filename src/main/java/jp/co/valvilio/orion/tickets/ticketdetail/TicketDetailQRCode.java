/*
 * Holds ticket detail text (authentication pattern, check-in time, usage notes, event notes)
 * together with one Ticket, each filled by Gson from its snake_case JSON key and carried in
 * Android parcels through Parceler. It mirrors TicketDetailQRCodeResult but has a single ticket
 * key instead of lists of tickets, performances and branches.
 */
package jp.co.valvilio.orion.tickets.ticketdetail;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;

import org.parceler.Parcel;

@Parcel
public class TicketDetailQRCode {

    @SerializedName("authentication_pattern")
    private String mAuthenticationPattern;
    /**
     * Kept as the raw string from the reply; nothing here parses it into a time.
     */
    @SerializedName("check_in_time")
    private String mCheckInTime;
    @SerializedName("how_to_use")
    private String mHowToUse;
    @SerializedName("notes_on_event")
    private String mNotesOnEvent;
    /**
     * Read from the singular ticket key, not the tickets array used by TicketDetailQRCodeResult.
     */
    @SerializedName("ticket")
    private Ticket mTicket;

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

    public Ticket getTicket() {
        return mTicket;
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

    public void setTicket(Ticket ticket) {
        mTicket = ticket;
    }
}
