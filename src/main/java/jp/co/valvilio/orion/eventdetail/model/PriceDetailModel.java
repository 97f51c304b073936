/*
 * Holds one ticket price row with a name, a price and a seat type, mapped from JSON. Every getter
 * turns null or empty into "", so views can bind the values without null checks.
 */
package jp.co.valvilio.orion.eventdetail.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PriceDetailModel {
    @SerializedName("name")
    private String mPriceName;

    @SerializedName("price")
    private String mPriceValue;

    @SerializedName("seat_type")
    private String mSeatType;

    public String getPriceName() {
        return !TextUtils.isEmpty(mPriceName) ? mPriceName : "";
    }

    public String getPriceValue() {
        return !TextUtils.isEmpty(mPriceValue) ? mPriceValue : "";
    }

    public String getSeatType() {
        return !TextUtils.isEmpty(mSeatType) ? mSeatType : "";
    }

    public void setPriceName(String priceName) {
        mPriceName = priceName;
    }

    public void setPriceValue(String priceValue) {
        mPriceValue = priceValue;
    }

    public void setSeatType(String seatType) {
        mSeatType = seatType;
    }
}
