/*
 * Parceler model for the result object of the resale list reply, holding the performances array
 * that Gson turns into ResalePerformanceResponseModel items.
 */
package jp.co.valvilio.orion.resale;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ResaleMainResultModel {

    /**
     * Null when the JSON lacks performances, and possibly empty otherwise; the fragment treats
     * both cases as an empty list.
     */
    @SerializedName("performances")
    private List<ResalePerformanceResponseModel> mResalePerformanceResponseModelList;

    public List<ResalePerformanceResponseModel> getResalePerformanceResponseModelList() {
        return mResalePerformanceResponseModelList;
    }

    public void setResalePerformanceResponseModelList(List<ResalePerformanceResponseModel> resalePerformanceResponseModelList) {
        mResalePerformanceResponseModelList = resalePerformanceResponseModelList;
    }

}
