/*
 * Wraps the list of per-date calendar entries and a headline flag. Gson maps them from JSON, and
 * Parceler makes the object parcelable.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class CalendarWidgetResponseModel {
    @SerializedName("calendar")
    private List<CalendarWidgetDetails> mCalendarWidgetDetailsList;

    @SerializedName("show_headline")
    private boolean mShouldShowHeadLine = true;

    public List<CalendarWidgetDetails> getCalendarWidgetDetailsList() {
        return mCalendarWidgetDetailsList;
    }

    public void setCalendarWidgetDetailsList(List<CalendarWidgetDetails> calendarWidgetDetailsList) {
        mCalendarWidgetDetailsList = calendarWidgetDetailsList;
    }

    public void setShouldShowHeadLine(boolean shouldShowHeadLine) {
        mShouldShowHeadLine = shouldShowHeadLine;
    }

    public boolean shouldShowHeadLine() {
        return mShouldShowHeadLine;
    }
}
