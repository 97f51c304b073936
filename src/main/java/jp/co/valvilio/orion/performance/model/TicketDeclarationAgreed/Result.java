/*
 * The payload of an agreed-declaration reply: a list of integers from "tickets" and the
 * "added_time" value, kept as a raw string.
 */
package jp.co.valvilio.orion.performance.model.TicketDeclarationAgreed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result {

    /**
     * The explicit null matches Gson's default. The list stays null when the key is absent, not
     * empty.
     */
    @SerializedName("tickets")
    private List<Integer> tickets = null;
    @SerializedName("added_time")
    private String addedTime;

    public String getAddedTime() {
        return addedTime;
    }

    public List<Integer> getTickets() {
        return tickets;
    }

    public void setAddedTime(String addedTime) {
        this.addedTime = addedTime;
    }

    public void setTickets(List<Integer> tickets) {
        this.tickets = tickets;
    }
}
