/*
 * Holds the seat availability of one performance: its id, a status string, an icon and a purchase
 * link, all mapped from JSON. PerformanceWidgetModel also has fields for the icon, status and
 * purchase link, and its id is the value named performance_id here.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SeatStatusModel {
    @SerializedName("icon")
    private String mIcon;

    @SerializedName("performance_id")
    private String mPerformanceId;

    @SerializedName("purchase_link")
    private String mPurchaseLink;

    @SerializedName("status")
    private String mStatus;

    public String getIcon() {
        return mIcon;
    }

    public String getPerformanceId() {
        return mPerformanceId;
    }

    public String getPurchaseLink() {
        return mPurchaseLink;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setPerformanceId(String performanceId) {
        mPerformanceId = performanceId;
    }

    public void setPurchaseLink(String purchaseLink) {
        mPurchaseLink = purchaseLink;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
