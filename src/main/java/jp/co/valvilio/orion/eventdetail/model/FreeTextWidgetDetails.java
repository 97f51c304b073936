/*
 * Holds the content string of a free-text widget, mapped from the JSON "content" key and made
 * parcelable through Parceler.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class FreeTextWidgetDetails {
    @SerializedName("content")
    private String mContent;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }
}
