/*
 * Holds one year's group of notices as Gson parses it from the notices response, made parcelable
 * through Parceler's generated wrapper.
 */
package jp.co.valvilio.orion.notices.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class NoticeDataModel {

    /**
     * Gson matches keys exactly, so this key must stay spelled as the server sends it; a missing
     * key leaves the field null, and a missing year leaves 0.
     */
    @SerializedName("formated_year")
    private String mFormattedYear;

    @SerializedName("notices")
    private List<NoticeModel> mNoticesModelList;

    @SerializedName("year")
    private int mYear;

    public String getFormattedYear() {
        return mFormattedYear;
    }

    public List<NoticeModel> getNoticesModelList() {
        return mNoticesModelList;
    }

    public int getYear() {
        return mYear;
    }

    public void setFormattedYear(String formattedYear) {
        mFormattedYear = formattedYear;
    }

    public void setNoticesModelList(List<NoticeModel> noticesModelList) {
        mNoticesModelList = noticesModelList;
    }

    public void setYear(int year) {
        mYear = year;
    }
}
