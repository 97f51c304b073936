/*
 * Holds a widget's content text and a flag for showing its headline, both mapped from JSON.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class EventWidgetDetails {
    @SerializedName("show_headline")
    private boolean mShouldShowHeadLine = true;

    @SerializedName("content")
    private String mContent;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setShouldShowHeadLine(boolean shouldShowHeadLine) {
        mShouldShowHeadLine = shouldShowHeadLine;
    }

    public boolean shouldShowHeadLine() {
        return mShouldShowHeadLine;
    }
}
