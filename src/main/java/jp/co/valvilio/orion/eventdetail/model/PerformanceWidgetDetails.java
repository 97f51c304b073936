/*
 * Holds the list of performances for a performance widget, together with two display switches: one
 * for the purchase button and one for the date and time.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PerformanceWidgetDetails {

    /**
     * Uses the same element type as the calendar entries, so both widgets share one performance
     * model.
     */
    @SerializedName("performances")
    private List<PerformanceWidgetModel> mItems;

    @SerializedName("show_purchase_button")
    private boolean shouldShowPurchaseButton = true;

    @SerializedName("show_date_time")
    private boolean shouldShowDateTime = true;


    public List<PerformanceWidgetModel> getItems() {
        return mItems;
    }

    public void setItems(List<PerformanceWidgetModel> items) {
        mItems = items;
    }

    public void setShouldShowDateTime(boolean shouldShowDateTime) {
        this.shouldShowDateTime = shouldShowDateTime;
    }

    public void setShouldShowPurchaseButton(boolean shouldShowPurchaseButton) {
        this.shouldShowPurchaseButton = shouldShowPurchaseButton;
    }

    public boolean shouldShowDateTime() {
        return shouldShowDateTime;
    }

    public boolean shouldShowPurchaseButton() {
        return shouldShowPurchaseButton;
    }
}
