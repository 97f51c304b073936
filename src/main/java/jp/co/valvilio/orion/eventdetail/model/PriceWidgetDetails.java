/*
 * Groups the ticket price rows of a price widget with a message, a description, and flags for
 * showing the seat type and the headline. The two text getters turn null into "", while the list
 * getter returns the field as stored, which can be null.
 */
package jp.co.valvilio.orion.eventdetail.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PriceWidgetDetails {
    @SerializedName("display_of_seating_type")
    private boolean mDisplaySeatingType;

    @SerializedName("tickets")
    private List<PriceDetailModel> mItems;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("price_list_description")
    private String mPriceListDescription;

    @SerializedName("show_headline")
    private boolean mShouldShowHeadLine = true;

    public List<PriceDetailModel> getItems() {
        return mItems;
    }

    public String getMessage() {
        // Returns "" for both a null and an empty message, so callers cannot tell the two apart.
        return !TextUtils.isEmpty(mMessage) ? mMessage : "";
    }

    public String getPriceListDescription() {
        return !TextUtils.isEmpty(mPriceListDescription) ? mPriceListDescription : "";
    }

    public boolean isDisplaySeatingType() {
        return mDisplaySeatingType;
    }

    public void setDisplaySeatingType(boolean displaySeatingType) {
        mDisplaySeatingType = displaySeatingType;
    }

    public void setItems(List<PriceDetailModel> items) {
        mItems = items;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setPriceListDescription(String priceListDescription) {
        mPriceListDescription = priceListDescription;
    }

    public void setShouldShowHeadLine(boolean shouldShowHeadLine) {
        mShouldShowHeadLine = shouldShowHeadLine;
    }

    public boolean shouldShowHeadLine() {
        return mShouldShowHeadLine;
    }
}
