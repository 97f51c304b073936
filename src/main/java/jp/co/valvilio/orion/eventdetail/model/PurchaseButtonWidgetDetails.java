/*
 * Holds a purchase button's title, url and display flag, which Gson fills from the keys in
 * @SerializedName and Parceler makes parcelable; each value has a setter so it can be changed
 * after parsing.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Title and URL are null when their keys are missing; the link is shown as a button unless
 * "show_link_as_text" is true.
 */
@Parcel
public class PurchaseButtonWidgetDetails {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("url")
    private String mUrl;

    /**
     * A primitive boolean, so it is never null; a JSON null leaves it at false as well.
     */
    @SerializedName("show_link_as_text")
    private boolean mShouldShowLinkAsText;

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

    /**
     * Returns the stored flag as is, with no check of title or url.
     */
    public boolean shouldShowLinkAsText() {
        return mShouldShowLinkAsText;
    }

    public void setShouldShowLinkAsText(boolean shouldShowLinkAsText) {
        mShouldShowLinkAsText = shouldShowLinkAsText;
    }
}
