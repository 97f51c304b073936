/*
 * Holds one event from a search response, filled by Gson from the JSON key named in each
 * annotation and made parcelable through Parceler's @Parcel. Every value stays exactly as the
 * server sent it: dates, the status colour name and the thumbnail string are not parsed here.
 * SearchEventAdapter reads the title, date, venue, status, status colour, thumbnail, sale groups
 * and id to build one result row. It hands the sale group list on to a nested SaleGroupAdapter.
 */
package jp.co.valvilio.orion.search.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class SearchEventModel {

    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("sale_end_date")
    private String mSaleEndDate;

    @SerializedName("venue")
    private String mVenue;

    @SerializedName("date")
    private String mDate;

    @SerializedName("thumbnail")
    private String mThumbnail;

    @SerializedName("status")
    private String mStatus;

    /**
     * Colour name that SearchEventAdapter matches against BLACK, GREEN and RED, ignoring case; any
     * other value, or none, leaves the status text black.
     */
    @SerializedName("status_color")
    private String mStatusColor;

    /**
     * Passed as is to a new SaleGroupAdapter each time a row binds, and that adapter calls size()
     * on it.
     */
    @SerializedName("sale_groups")
    private List<SaleGroupModel> mSaleGroupsModelList;

    //getter

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSaleEndDate() {
        return mSaleEndDate;
    }

    public String getVenue() {
        return mVenue;
    }

    public String getDate() {
        return mDate;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getStatusColor() {
        return mStatusColor;
    }

    public  List<SaleGroupModel>  getSaleGroupsModelList() {
        return mSaleGroupsModelList;
    }

    //setter

    public void setId(String id) {
        this.mId = id;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setSaleEndDate(String mSaleEndDate) {
        this.mSaleEndDate = mSaleEndDate;
    }

    public void setVenue(String venue) {
        this.mVenue = venue;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setThumbnail(String thumbnail) {
        this.mThumbnail = thumbnail;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public void setStatusColor(String statusColor) {
        this.mStatusColor = statusColor;
    }

    public void setSaleGroupsModelList( List<SaleGroupModel>  saleGroupsModelList) {
        this.mSaleGroupsModelList = saleGroupsModelList;
    }

}
