/*
 * Gson-mapped, Parceler-parcelable button on a notification, holding its display text, a link and
 * a link type read from the JSON keys text, link and link_type.
 */
package jp.co.valvilio.orion.notification.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class NotificationButtonsModel {
    /**
     * Gson leaves any of these null when its key is missing from the JSON.
     */
    @SerializedName("link")
    private String mLink;
    @SerializedName("link_type")
    private String mLinkType;
    @SerializedName("text")
    private String mText;

    public String getLink() {
        return mLink;
    }

    public String getLinkType() {
        return mLinkType;
    }

    public String getText() {
        return mText;
    }

    public void setLink(String mLink) {
        this.mLink = mLink;
    }

    public void setLinkType(String mLinkType) {
        this.mLinkType = mLinkType;
    }

    public void setText(String mText) {
        this.mText = mText;
    }
}
