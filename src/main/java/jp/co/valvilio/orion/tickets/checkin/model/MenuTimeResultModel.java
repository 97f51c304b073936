/*
 * Nested "result" of the menu time reply, holding the server's current time as the unparsed string
 * from "current_time".
 */
package jp.co.valvilio.orion.tickets.checkin.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MenuTimeResultModel {

    @SerializedName(value = "current_time")
    private String mCurrentTime;

    public String getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(String mCurrentTime) {
        this.mCurrentTime = mCurrentTime;
    }
}
