/*
 * Holds a featured-events response as Gson deserializes it: an integer status and the nested list
 * model read from the featured_events key. Parceler uses the public no-argument constructor and
 * the setters to rebuild it after it is passed between components.
 */
package jp.co.valvilio.orion.eventlist.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * This is a model class that represents featured event.
 *
 */
@Parcel
public class FeaturedEventModel {

    public FeaturedEventModel() {

    }

    @SerializedName("status")
    private int mStatus;

    @SerializedName("featured_events")
    private FeaturedEventListModel mFeaturedEventListModel;

    public FeaturedEventListModel getFeaturedEventListModel() {
        return mFeaturedEventListModel;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setFeaturedEventListModel(FeaturedEventListModel featuredEventListModel) {
        mFeaturedEventListModel = featuredEventListModel;
    }

    public void setStatus(int status) {
        mStatus = status;
    }
}
