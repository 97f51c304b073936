/*
 * Gson fills each field from the JSON key named in its annotation, and @Parcel lets Parceler pass
 * the object between screens.
 */
package jp.co.valvilio.orion.startup;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Per-field error messages a server reply carries under "invalid_fields". A key the server leaves
 * out stays null.
 */
@Parcel
public class InvalidFields {

    /**
     * Read by Gson from "t_code"; the setters below let an instance be filled without JSON.
     */
    @SerializedName("t_code")
    private String mTCode;

    @SerializedName("ticket_ids")
    private String mTicketIds;

    public String getTCode() {
        return mTCode;
    }

    public String getTicketIds() {
        return mTicketIds;
    }

    public void setTCode(String tCode) {
        this.mTCode = tCode;
    }

    public void setTicketIds(String ticketIds) {
        this.mTicketIds = ticketIds;
    }
}
