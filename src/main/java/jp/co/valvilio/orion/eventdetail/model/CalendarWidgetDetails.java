/*
 * Holds one calendar date and the performances on it. Gson fills it from the "date" and
 * "performances" JSON keys, and Parceler lets it be passed between screens.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class CalendarWidgetDetails {
    @SerializedName("date")
    private String mDate;

    @SerializedName("performances")
    private List<PerformanceWidgetModel> mItems;

    public String getDate() {
        return mDate;
    }

    public List<PerformanceWidgetModel> getItems() {
        return mItems;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setItems(List<PerformanceWidgetModel> items) {
        mItems = items;
    }
}
