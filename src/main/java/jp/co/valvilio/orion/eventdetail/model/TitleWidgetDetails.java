/*
 * Wraps the single title string of a title widget; Gson reads it from the "title" key and Parceler
 * makes it parcelable.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The title is null when the JSON omits it.
 */
@Parcel
public class TitleWidgetDetails {
    @SerializedName("title")
    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
