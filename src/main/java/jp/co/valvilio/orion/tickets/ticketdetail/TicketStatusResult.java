/*
 * Holds the result object of a ticket status reply: an int status code, the ticket id and untyped
 * branch entries.
 */
package jp.co.valvilio.orion.tickets.ticketdetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class TicketStatusResult {

    /**
     * Raw int code, 0 when the key is absent; nothing here checks its range.
     */
    @SerializedName("status")
    private int mStatus;
    //Needs to be modeled
    @SerializedName("branches")
    private List<Object> mTicketBranchModels;
    @SerializedName("ticket_id")
    private String mTicketId;

    public int getStatus() {
        return mStatus;
    }

    /**
     * Elements come from Gson's generic mapping, such as LinkedTreeMap for JSON objects, so
     * callers cast them.
     */
    public List<Object> getTicketBranchModels() {
        return mTicketBranchModels;
    }

    public String getTicketId() {
        return mTicketId;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setTicketBranchModels(List<Object> ticketBranchModels) {
        mTicketBranchModels = ticketBranchModels;
    }

    public void setTicketId(String ticketId) {
        mTicketId = ticketId;
    }
}
