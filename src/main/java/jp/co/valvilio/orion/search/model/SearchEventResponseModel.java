/*
 * One page of event search results as Gson reads it: a numeric status, the total match count, the
 * page number, the search text and this page's events. Parceler's @Parcel lets it be passed
 * between Android components. SearchEventRepository posts an instance to its LiveData when a
 * request succeeds.
 */
package jp.co.valvilio.orion.search.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class SearchEventResponseModel {

    /**
     * Int fields default to 0 when the JSON lacks their key, so a missing status and a status of 0
     * look the same.
     */
    @SerializedName("status")
    private int mStatus;

    /**
     * Count of matches on all pages, separate from the size of the events list on this page.
     */
    @SerializedName("total_count")
    private int mTotalCount;

    @SerializedName("page_number")
    private int mPageNumber;

    @SerializedName("search_text")
    private String mSearchText;

    /**
     * Null when the JSON omits "events".
     */
    @SerializedName("events")
    private List<SearchEventModel> mSearchEventModelList;

    // getter

    public int getStatus() {
        return mStatus;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public List<SearchEventModel> getSearchEventModelList() {
        return mSearchEventModelList;
    }

    public String getSearchText() {
        return mSearchText;
    }

    //setter


    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setTotalCount(int totalCount) {
        this.mTotalCount = totalCount;
    }

    public void setPageNumber(int pageNumber) {
        this.mPageNumber = pageNumber;
    }

    public void setSearchEventModelList(List<SearchEventModel> searchEventModelList) {
        this.mSearchEventModelList = searchEventModelList;
    }

    public void setSearchText(String mSearchText) {
        this.mSearchText = mSearchText;
    }
}
