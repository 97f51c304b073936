/*
 * One notification entry, used by both the detail and event results, mapped from JSON by Gson and
 * parcelable through Parceler. It carries a title and content, a creation time, an id, a type
 * number, a performance code with an ended flag, an unread flag, and an optional list of buttons.
 * Missing keys leave object fields null and primitives at 0 or false.
 */
package jp.co.valvilio.orion.notification.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class NotificationsResponseModel {
    /**
     * Null when the buttons key is missing, so callers check before looping.
     */
    @SerializedName("buttons")
    private List<NotificationButtonsModel> mButtonsList;
    @SerializedName("content")
    private String mContent;
    /**
     * Kept as the raw JSON text; nothing here parses it into a date.
     */
    @SerializedName("created_at")
    private String mCreatedAt;
    /**
     * Stays 0 when the id key is missing, so 0 cannot tell a missing id from a real one.
     */
    @SerializedName("id")
    private int mId;
    @SerializedName("performance_code")
    private String mPerformanceCode;
    @SerializedName("performance_ended")
    private boolean mPerformanceEnded;
    @SerializedName("title")
    private String mTitle;
    /**
     * Kept as the raw number from the JSON; nothing here reads its meaning.
     */
    @SerializedName("type")
    private int mType;
    @SerializedName("unread")
    private boolean mUnread;

    public List<NotificationButtonsModel> getButtonsList() {
        return mButtonsList;
    }

    public String getContent() {
        return mContent;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public int getId() {
        return mId;
    }

    public String getPerformanceCode() {
        return mPerformanceCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getType() {
        return mType;
    }

    public boolean isPerformanceEnded() {
        return mPerformanceEnded;
    }

    /**
     * Getter for the unread flag; its name keeps the field's m prefix, unlike isPerformanceEnded.
     */
    public boolean ismUnread() {
        return mUnread;
    }

    public void setButtonsList(List<NotificationButtonsModel> mButtonsList) {
        this.mButtonsList = mButtonsList;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public void setCreatedAt(String mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public void setPerformanceCode(String mPerformanceCode) {
        this.mPerformanceCode = mPerformanceCode;
    }

    public void setPerformanceEnded(boolean mPerformanceEnded) {
        this.mPerformanceEnded = mPerformanceEnded;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public void setUnread(boolean mUnread) {
        this.mUnread = mUnread;
    }
}
