/*
 * Gson target for the account details reply, and a Parceler type so it can be parcelled. Fields
 * absent from the JSON keep their defaults, false or null, so callers check isSuccess and null
 * before using result.
 */
package jp.co.valvilio.orion.settings;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Reply of api/user/show: the member's details under result.
 */
@Parcel
public class AccountDetailsResponseModel {

    @SerializedName("success")
    private boolean mSuccess;

    @SerializedName("submit")
    private boolean mSubmit;

    @SerializedName("errmsg")
    private String mErrorMessage;

    /**
     * Null when the reply has no result; AccountInfoFragment returns early in that case.
     */
    @SerializedName("result")
    private UserResultModel mUserResultModel;

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean isSubmit() {
        return mSubmit;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public UserResultModel getUserResultModel() {
        return mUserResultModel;
    }
}
