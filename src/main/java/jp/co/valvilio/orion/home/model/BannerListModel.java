/*
 * Gson fills the list and status from the response keys, and Parceler makes the result parcelable;
 * with no setters, other code can only read the values once they are parsed.
 */
package jp.co.valvilio.orion.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * The CMS banners response (wp-json/banners/get). The list is null if "banners" is absent.
 */
@Parcel
public class BannerListModel {

    @SerializedName("banners")
    private List<BannerModel> mBannerModelList;

    /**
     * An int, so a response without "status" reads as 0.
     */
    @SerializedName("status")
    private int mStatus;

    /**
     * Gson instantiates through this no-argument constructor and then assigns the fields by key.
     */
    public BannerListModel() {
    }

    public List<BannerModel> getBannerModelList() {
        return mBannerModelList;
    }

    public int getStatus() {
        return mStatus;
    }
}
