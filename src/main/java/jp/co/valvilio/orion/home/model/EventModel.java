/*
 * Read-only holder for one event entry: Gson sets id, title, thumbnail, type, url and order from
 * the keys shown, and Parceler makes it passable between components. There are no setters, so the
 * values change only by parsing again.
 */
package jp.co.valvilio.orion.home.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One CMS event card. "event_info" events open the in-app detail by id; any other type opens
 * its url.
 */
@Parcel
public class EventModel {

    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("thumbnail")
    private String mThumbNail;

    @SerializedName("type")
    private String mType;

    @SerializedName("url")
    private String mUrl;

    /**
     * A primitive int, so a missing "order" key yields 0 and cannot be told apart from an explicit
     * 0.
     */
    @SerializedName("order")
    private int mOrder;

    /**
     * Gson calls this no-argument constructor and then assigns the fields by key.
     */
    public EventModel() {
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getThumbNail() {
        return mThumbNail;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getOrder() {
        return mOrder;
    }
}
