/*
 * Wraps a seat status reply for one event: the event id, a numeric status and the list of seat
 * entries for each performance.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class SeatStatusResponseModel {
    @SerializedName("event_id")
    private String mEventId;

    /**
     * status: Response code
     */
    @SerializedName("status")
    private int mStatus;

    /**
     * Null when the reply has no "seat_status" key, and an empty list when the key holds [];
     * callers have to handle both.
     */
    @SerializedName("seat_status")
    private List<SeatStatusModel> mSeatStatusModelList;

    public String getEventId() {
        return mEventId;
    }

    public List<SeatStatusModel> getSeatStatusModelList() {
        return mSeatStatusModelList;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    public void setSeatStatusModelList(List<SeatStatusModel> seatStatusModelList) {
        mSeatStatusModelList = seatStatusModelList;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
