/*
 * Holds one featured group as Gson reads it from JSON: the "slug" and "name" strings, an "id", an
 * "order" integer and the nested "events" array as EventModel items. The @Parcel annotation lets
 * Parceler move it through a Parcel. The public no-argument constructor and plain getters and
 * setters serve both libraries.
 */
package jp.co.valvilio.orion.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class EventListModel {

    /**
     * The JSON "slug" value lands here, and the adapters pass it on as the "slug" argument when
     * they open the full event list.
     */
    @SerializedName("slug")
    private String mEventNameEN;
    @SerializedName("name")
    private String mEventNameJP;
    @SerializedName("id")
    private String mId;
    @SerializedName("order")
    private int mOrder;
    @SerializedName("events")
    private List<EventModel> mEventListModel;

    public EventListModel() {
    }

    public List<EventModel> getEventListModel() {
        return mEventListModel;
    }

    public String getEventNameEN() {
        return mEventNameEN;
    }

    public String getEventNameJP() {
        return mEventNameJP;
    }

    public String getId() {
        return mId;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setEventListModel(List<EventModel> mEventListModel) {
        this.mEventListModel = mEventListModel;
    }

    public void setEventNameEN(String enEventName) {
        this.mEventNameEN = enEventName;
    }

    public void setEventNameJP(String jpEventName) {
        this.mEventNameJP = jpEventName;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }
}
