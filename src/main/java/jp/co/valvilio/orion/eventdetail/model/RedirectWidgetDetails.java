/*
 * Holds the single redirect address of a redirect widget, read by Gson from "redirect_url" and
 * made parcelable by Parceler.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class RedirectWidgetDetails {
    @SerializedName("redirect_url")
    private String mRedirectUrl;


    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }
}
