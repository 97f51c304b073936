/*
 * Read-only holder for one banner entry parsed by Gson and passed through Parceler; it only stores
 * the strings and the order number, and holds no logic that chooses between type and url.
 */
package jp.co.valvilio.orion.home.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One home banner. "event_info" banners open the event by id; other banners open their url.
 * Banners are shown in ascending order.
 */
@Parcel
public class BannerModel {

    @SerializedName("id")
    private String mId;

    @SerializedName("image_url")
    private String mImageUrl;

    @SerializedName("type")
    private String mType;

    @SerializedName("url")
    private String mUrl;

    /**
     * A primitive int: an entry without "order" gets 0, the same as one sent with 0.
     */
    @SerializedName("order")
    private int mOrder;

    /**
     * Gson instantiates through this constructor before assigning fields by key.
     */
    public BannerModel() {
    }

    public String getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getOrder() {
        return mOrder;
    }
}
