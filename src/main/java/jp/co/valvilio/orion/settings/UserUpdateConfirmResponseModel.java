/*
 * Gson model for a confirmation reply whose result is a bare array of user records, unlike
 * UserUpdateResponseModel, where result is one object that wraps them.
 */
package jp.co.valvilio.orion.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class UserUpdateConfirmResponseModel {

    @SerializedName("submit")
    private boolean mSubmit;

    @SerializedName("success")
    private boolean mSuccess;

    /**
     * Null if result is missing, and an empty list if the server sends an empty array.
     */
    @SerializedName("result")
    private List<UserResponseModel> mUserResponseModelList;

    public List<UserResponseModel> getUserResponseModelList() {
        return mUserResponseModelList;
    }

    public boolean isSubmit() {
        return mSubmit;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSubmit(boolean submit) {
        mSubmit = submit;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    public void setUserResponseModelList(List<UserResponseModel> userResponseModelList) {
        mUserResponseModelList = userResponseModelList;
    }
}
