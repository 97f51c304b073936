package jp.co.valvilio.orion.startup;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Fields the server rejected, each with its error message; a key left out stays null.
 */
@Parcel
public class InvalidFields {

    @SerializedName("tcode")
    String mTCode;

    @SerializedName("ticket_ids")
    String mTicketIds;

    public String getTCode() {
        return mTCode;
    }

    public String getTicketIds() {
        return mTicketIds;
    }
}
