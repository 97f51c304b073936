/*
 * Result body of an event reply: notifications and a total count.
 */
package jp.co.valvilio.orion.notification.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class NotificationEventResultModel {

    /**
     * Read from the singular key notification, unlike the detail result's notifications, though
     * the element type is the same.
     */
    @SerializedName("notification")
    private List<NotificationsResponseModel> mNotificationsResponseModelList;

    /**
     * Stays 0 when total is missing.
     */
    @SerializedName("total")
    private int mTotal;

    public List<NotificationsResponseModel> getNotificationsResponseModelList() {
        return mNotificationsResponseModelList;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setNotificationsResponseModelList(List<NotificationsResponseModel> mNotificationsResponseModelList) {
        this.mNotificationsResponseModelList = mNotificationsResponseModelList;
    }

    public void setTotal(int mTotal) {
        this.mTotal = mTotal;
    }
}
