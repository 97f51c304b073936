/*
 * Nested "result" object of the check-in details reply, holding the ticket id and two time values.
 * The times are kept as the raw strings the server sent, with no parsing here.
 */
package jp.co.valvilio.orion.tickets.checkin.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class CheckInDetailsResultModel {

    @SerializedName(value = "id")
    private String mTickedId;

    @SerializedName(value = "server_time")
    private String mServerTime;

    /**
     * Maps the server's "entried_at" key, and stays null when a reply leaves that key out.
     */
    @SerializedName(value = "entried_at")
    private String mEntriedAt;

    public String getTickedId() {
        return mTickedId;
    }

    public void setTickedId(String tickedId) {
        mTickedId = tickedId;
    }

    public String getServerTime() {
        return mServerTime;
    }

    public void setServerTime(String serverTime) {
        mServerTime = serverTime;
    }

    public String getEntriedAt() {
        return mEntriedAt;
    }

    public void setEntriedAt(String entriedAt) {
        mEntriedAt = entriedAt;
    }

}
