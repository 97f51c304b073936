/*
 * Holds the month, day and year parts of a user's birth date, each kept as the raw JSON string
 * with no parsing or range check, so nothing here ensures the parts form a real date.
 */
package jp.co.valvilio.orion.settings;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class UserBirthModel {

    @SerializedName("month")
    private String mMonth;

    @SerializedName("day")
    private String mDay;

    @SerializedName("year")
    private String mYear;


    public String getDay() {
        return mDay;
    }

    public String getMonth() {
        return mMonth;
    }

    public String getYear() {
        return mYear;
    }

    public void setDay(String day) {
        mDay = day;
    }

    public void setMonth(String month) {
        mMonth = month;
    }

    public void setYear(String year) {
        mYear = year;
    }
}
