/*
 * Holds a heading and a content string for one widget, read by Gson from "heading" and "content"
 * and passed around with Parceler. Either field can be null.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class EventDetailsWidgetModel {
    @SerializedName("content")
    private String mContent;

    @SerializedName("heading")
    private String mHeading;

    public String getContent() {
        return mContent;
    }

    public String getHeading() {
        return mHeading;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setHeading(String heading) {
        mHeading = heading;
    }
}
