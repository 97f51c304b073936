/*
 * Result part of a user edit reply, pairing an id with the user records and a prefecture list,
 * each decoded by Gson from a JSON array.
 */
package jp.co.valvilio.orion.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class UserEditResultModel {

    @SerializedName("id")
    private int mId;

    /**
     * The user key holds an array, so even a single user arrives as a one-element list; the field
     * is null when the key is absent.
     */
    @SerializedName("user")
    private List<UserResponseModel> mUserResponseModel;

    @SerializedName("prefecture_list")
    private List<PrefectureListModel> mPrefectureListModel;

    public int getId() {
        return mId;
    }

    public List<PrefectureListModel> getPrefectureListModel() {
        return mPrefectureListModel;
    }

    public List<UserResponseModel> getUserResponseModel() {
        return mUserResponseModel;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setPrefectureListModel(List<PrefectureListModel> prefectureListModel) {
        mPrefectureListModel = prefectureListModel;
    }

    public void setUserResponseModel(List<UserResponseModel> userResponseModel) {
        mUserResponseModel = userResponseModel;
    }
}
