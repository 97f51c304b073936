/*
 * Groups four event lists that Gson reads from the "events", "sports", "music" and "stage" keys.
 * Each key is parsed as a full EventListModel with its own name, slug and events. A key missing
 * from the JSON leaves its field null, so callers of the getters must expect null. The @Parcel
 * annotation and the empty constructor let Parceler copy it.
 */
package jp.co.valvilio.orion.home.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class GenreModel {

    @SerializedName("events")
    private EventListModel mEventListModel;

    @SerializedName("sports")
    private EventListModel mSportsListModel;

    @SerializedName("music")
    private EventListModel mMusicListModel;

    @SerializedName("stage")
    private EventListModel mStageListModel;

    public GenreModel() {
    }

    public EventListModel getEventListModel() {
        return mEventListModel;
    }

    public EventListModel getMusicListModel() {
        return mMusicListModel;
    }

    public EventListModel getSportsListModel() {
        return mSportsListModel;
    }

    public EventListModel getStageListModel() {
        return mStageListModel;
    }

    public void setEventListModel(EventListModel mEventListModel) {
        this.mEventListModel = mEventListModel;
    }

    public void setMusicListModel(EventListModel mMusicListModel) {
        this.mMusicListModel = mMusicListModel;
    }

    public void setSportsListModel(EventListModel mSportsListModel) {
        this.mSportsListModel = mSportsListModel;
    }

    public void setStageListModel(EventListModel mStageListModel) {
        this.mStageListModel = mStageListModel;
    }

}
