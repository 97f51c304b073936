/*
 * Top-level reply for featured events: Gson fills the "featured_events" array into a list of
 * EventListModel groups and reads the numeric "status". The @Parcel annotation lets Parceler copy
 * it.
 */
package jp.co.valvilio.orion.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class GenresModel {
    @SerializedName("featured_events")
    private List<EventListModel> mGenresModelList;
    @SerializedName("status")
    private int mStatus;

    public GenresModel() {
    }

    public List<EventListModel> getGenresModelList() {
        return mGenresModelList;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setGenresModelList(List<EventListModel> mGenresModelList) {
        this.mGenresModelList = mGenresModelList;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }
}
