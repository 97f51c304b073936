/*
 * Carries the payload of a performance list reply: the organizations list, the performances list
 * and a total count. Gson sets each one from the JSON key of the same name, and Parceler can wrap
 * the object for passing between screens.
 */
package jp.co.valvilio.orion.performance.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.valvilio.orion.tickets.OrganizationsResponseModel;

import org.parceler.Parcel;

@Parcel
public class PerformanceListResultModel {

    /**
     * Gson sets this list to null, not to an empty list, when the key is missing. The performances
     * list below behaves the same way.
     */
    @SerializedName("organizations")
    private List<OrganizationsResponseModel> mOrganizationsResponseModelList;

    @SerializedName("performances")
    private List<PerformanceResponseModel> mPerformanceResponseModelList;

    /**
     * Taken as sent by the server rather than counted from the list sizes, and left at 0 when the
     * "total" key is absent.
     */
    @SerializedName("total")
    private int mTotal;

    public List<OrganizationsResponseModel> getOrganizationsResponseModelList() {
        return mOrganizationsResponseModelList;
    }

    public List<PerformanceResponseModel> getPerformanceResponseModelList() {
        return mPerformanceResponseModelList;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setOrganizationsResponseModelList(List<OrganizationsResponseModel> mOrganizationsResponseModelList) {
        this.mOrganizationsResponseModelList = mOrganizationsResponseModelList;
    }

    public void setPerformanceResponseModelList(List<PerformanceResponseModel> mPerformanceResponseModelList) {
        this.mPerformanceResponseModelList = mPerformanceResponseModelList;
    }

    public void setTotal(int mTotal) {
        this.mTotal = mTotal;
    }
}
