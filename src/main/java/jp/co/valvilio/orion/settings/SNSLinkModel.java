/*
 * Gson model for the sns_link object, with one flag each for facebook and twitter; @Parcel lets
 * Parceler pass it between Android components.
 */
package jp.co.valvilio.orion.settings;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SNSLinkModel {

    /**
     * A key missing from the JSON leaves its flag false.
     */
    @SerializedName("facebook")
    private boolean mFacebook;

    @SerializedName("twitter")
    private boolean mTwitter;

    public boolean isFacebook() {
        return mFacebook;
    }

    public boolean isTwitter() {
        return mTwitter;
    }

    public void setFacebook(boolean facebook) {
        mFacebook = facebook;
    }

    public void setTwitter(boolean twitter) {
        mTwitter = twitter;
    }
}
