/*
 * Top-level reply of the notices request: a status code and a list of per-year notice groups, each
 * a NoticeDataModel.
 */
package jp.co.valvilio.orion.notices.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class NoticeResponseModel {

    /**
     * Null when the data key is absent, since Gson does not substitute an empty list.
     */
    @SerializedName("data")
    private List<NoticeDataModel> mNoticeDataModelList;

    @SerializedName("status")
    private int mStatus;

    public List<NoticeDataModel> getNoticeDataModelList() {
        return mNoticeDataModelList;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setNoticeDataModelList(List<NoticeDataModel> noticeDataModelList) {
        mNoticeDataModelList = noticeDataModelList;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

}
