/*
 * Gson model for a user update reply: submit and success flags plus a result object holding the
 * user records, photo URL and link flags.
 */
package jp.co.valvilio.orion.settings;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class UserUpdateResponseModel {

    @SerializedName("submit")
    private boolean mSubmit;

    @SerializedName("success")
    private boolean mSuccess;

    /**
     * The same result key maps to a single UserResultModel here rather than a list as in the
     * confirm reply, so the JSON must carry an object.
     */
    @SerializedName("result")
    private UserResultModel mUserResultModel;

    public UserResultModel getUserResultModel() {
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

    public void setUserResultModel(UserResultModel userResultModel) {
        mUserResultModel = userResultModel;
    }
}
