/*
 * Parceler model for one resale notification, filled by Gson from the status, title, content and
 * updated_time keys. Every field keeps the raw JSON string, so any parsing of the status value or
 * the update time is left to whoever reads it, and a missing key leaves its field null.
 */
package jp.co.valvilio.orion.resale;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ResaleNotificationsResultModel {

    @SerializedName("status")
    private String mStatus;

    @SerializedName("content")
    private String mContent;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("updated_time")
    private String mUpdatedTime;

    public String getContent() {
        return mContent;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUpdatedTime() {
        return mUpdatedTime;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUpdatedTime(String updatedTime) {
        mUpdatedTime = updatedTime;
    }
}
