/*
 * Describes one performance row: id, name, venue, area, dates, time and button label from the
 * event detail JSON. It also holds an icon, a purchase link and a status that have no JSON key of
 * their own. The button getter turns null or empty into "", while every other getter returns its
 * field unchanged.
 */
package jp.co.valvilio.orion.eventdetail.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PerformanceWidgetModel {
    @SerializedName("id")
    private String mPerformanceId;

    @SerializedName("area")
    private String mPerformanceWidgetArea;

    @SerializedName("button")
    private String mPerformanceWidgetButton;

    /**
     * The JSON key is spelled "formated_date", and it must stay that way for Gson to fill this
     * field.
     */
    @SerializedName("formated_date")
    private String mPerformanceWidgetDate;

    @SerializedName("end_date")
    private String mPerformanceWidgetEndDate;

    @SerializedName("name")
    private String mPerformanceWidgetName;

    @SerializedName("start_date")
    private String mPerformanceWidgetStartDate;

    @SerializedName("time")
    private String mPerformanceWidgetTime;

    @SerializedName("venue")
    private String mPerformanceWidgetVenue;

    private String mIcon;

    private String mPurchaseLink;

    private String mStatus;

    public String getPerformanceId() {
        return mPerformanceId;
    }

    public String getPerformanceWidgetArea() {
        return mPerformanceWidgetArea;
    }

    public String getPerformanceWidgetButton() {
        // TextUtils.isEmpty is true for both null and "", so a missing label comes back as "" and
        // can be shown without a null check. Any non-empty label, even " ", is returned unchanged.
        return !TextUtils.isEmpty(mPerformanceWidgetButton) ? mPerformanceWidgetButton : "";
    }

    public String getPerformanceWidgetDate() {
        return mPerformanceWidgetDate;
    }

    public String getPerformanceWidgetEndDate() {
        return mPerformanceWidgetEndDate;
    }

    public String getPerformanceWidgetName() {
        return mPerformanceWidgetName;
    }

    public String getPerformanceWidgetStartDate() {
        return mPerformanceWidgetStartDate;
    }

    public String getPerformanceWidgetTime() {
        return mPerformanceWidgetTime;
    }

    public String getPerformanceWidgetVenue() {
        return mPerformanceWidgetVenue;
    }

    public String getIcon() {
        return mIcon;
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

    public void setPerformanceWidgetArea(String performanceWidgetArea) {
        mPerformanceWidgetArea = performanceWidgetArea;
    }

    public void setPerformanceWidgetButton(String performanceWidgetButton) {
        mPerformanceWidgetButton = performanceWidgetButton;
    }

    public void setPerformanceWidgetDate(String performanceWidgetDate) {
        mPerformanceWidgetDate = performanceWidgetDate;
    }

    public void setPerformanceWidgetEndDate(String performanceWidgetEndDate) {
        mPerformanceWidgetEndDate = performanceWidgetEndDate;
    }

    public void setPerformanceWidgetName(String performanceWidgetName) {
        mPerformanceWidgetName = performanceWidgetName;
    }

    public void setPerformanceWidgetStartDate(String performanceWidgetStartDate) {
        mPerformanceWidgetStartDate = performanceWidgetStartDate;
    }

    public void setPerformanceWidgetTime(String performanceWidgetTime) {
        mPerformanceWidgetTime = performanceWidgetTime;
    }

    public void setPerformanceWidgetVenue(String performanceWidgetVenue) {
        mPerformanceWidgetVenue = performanceWidgetVenue;
    }

    public void setPurchaseLink(String purchaseLink) {
        mPurchaseLink = purchaseLink;
    }

    public void setStatus(String status) {
        mStatus = status;
    }
}
