/*
 * Gson model for the reply to a user edit: submit and success flags plus a result object of type
 * UserEditResultModel, which holds the user records and the prefecture list.
 */
package jp.co.valvilio.orion.settings;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class UserEditResponseModel {

    @SerializedName("submit")
    private boolean mSubmit;

    @SerializedName("success")
    private boolean mSuccess;

    /**
     * Null if the reply has no result key, so check it before reading the nested lists.
     */
    @SerializedName("result")
    private UserEditResultModel mUserResultModel;

    public UserEditResultModel getUserResultModel() {
        return mUserResultModel;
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

    public void setUserResultModel(UserEditResultModel userResultModel) {
        mUserResultModel = userResultModel;
    }
}
