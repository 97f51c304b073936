/*
 * Result part of a user update reply: the user's id, photo URL, a need_profile flag, social link
 * flags and the user records, all filled from JSON by Gson.
 */
package jp.co.valvilio.orion.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class UserResultModel {

    @SerializedName("id")
    private int mId;

    @SerializedName("photo_url")
    private String mPhotoUrl;

    /**
     * False when the key is missing, the same as an explicit false.
     */
    @SerializedName("need_profile")
    private boolean mNeedProfile;

    /**
     * Null when sns_link is absent, so a null check is needed before calling isFacebook or
     * isTwitter.
     */
    @SerializedName("sns_link")
    private SNSLinkModel mSnsLinkModel;

    /**
     * Same array form as in UserEditResultModel: a list even when it holds one user.
     */
    @SerializedName("user")
    private List<UserResponseModel> mUserResponseModel;

    public int getId() {
        return mId;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    public SNSLinkModel getSnsLinkModel() {
        return mSnsLinkModel;
    }

    public List<UserResponseModel> getUserResponseModel() {
        return mUserResponseModel;
    }

    public boolean isNeedProfile() {
        return mNeedProfile;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setNeedProfile(boolean needProfile) {
        mNeedProfile = needProfile;
    }

    public void setPhotoUrl(String photoUrl) {
        mPhotoUrl = photoUrl;
    }

    public void setSnsLinkModel(SNSLinkModel snsLinkModel) {
        mSnsLinkModel = snsLinkModel;
    }

    public void setUserResponseModel(List<UserResponseModel> userResponseModel) {
        mUserResponseModel = userResponseModel;
    }
}
