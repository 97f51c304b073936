/*
 * Holds an image address and the link address attached to it, mapped from "image_url" and
 * "link_url". Either one is null when the JSON leaves it out.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ImageWidgetDetails {
    @SerializedName("image_url")
    private String mImageUrl;

    @SerializedName("link_url")
    private String mLinkUrl;


    public String getImageUrl() {
        return mImageUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }
}
