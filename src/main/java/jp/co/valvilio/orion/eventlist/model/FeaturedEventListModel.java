package jp.co.valvilio.orion.eventlist.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.valvilio.orion.home.model.EventModel;

import org.parceler.Parcel;

/**
 * This is a model class that represents a list of featured event.
 *
 */
@Parcel
public class FeaturedEventListModel {

    /**
     * Parceler and Gson both need a public no-argument constructor to build this object.
     */
    public FeaturedEventListModel() {

    }

    /**
     * Filled from the "events" key; stays null when the key is absent from the response.
     */
    @SerializedName("events")
    private List<EventModel> mEventList;

    public List<EventModel> getEventList() {
        return mEventList;
    }

    public void setEventList(List<EventModel> eventList) {
        mEventList = eventList;
    }
}
