/*
 * Result body of a detail reply: the notifications read from the notifications key and the
 * unread_count counter.
 */
package jp.co.valvilio.orion.notification.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class NotificationDetailResultModel {

    /**
     * Null, not empty, when the notifications key is missing.
     */
    @SerializedName("notifications")
    private List<NotificationsResponseModel> mNotificationsResponseModelList;

    /**
     * Stays 0 when unread_count is missing.
     */
    @SerializedName("unread_count")
    private int mUnReadCount;

    public List<NotificationsResponseModel> getNotificationsResponseModelList() {
        return mNotificationsResponseModelList;
    }

    public int getUnReadCount() {
        return mUnReadCount;
    }

    public void setNotificationsResponseModelList(List<NotificationsResponseModel> mNotificationsResponseModelList) {
        this.mNotificationsResponseModelList = mNotificationsResponseModelList;
    }

    public void setUnReadCount(int mUnReadCount) {
        this.mUnReadCount = mUnReadCount;
    }
}
