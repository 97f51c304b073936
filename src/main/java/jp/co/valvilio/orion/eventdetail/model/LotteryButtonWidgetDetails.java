/*
 * Carries a lottery button's title and url, which Gson reads from the keys in @SerializedName and
 * Parceler passes between components; the setters let code replace either value after parsing.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Title and URL are null when their keys are missing.
 */
@Parcel
public class LotteryButtonWidgetDetails {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("url")
    private String mUrl;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
