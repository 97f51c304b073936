package jp.co.valvilio.orion.startup;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Reply to the device token registration and to the logout: submit/success flags, the error
 * message and the rejected fields.
 */
@Parcel
public class DeviceTokenResponseModel {

    @SerializedName("submit")
    boolean mSubmit;

    @SerializedName("success")
    boolean mSuccess;

    @SerializedName("errmsg")
    String mErrorMessage;

    @SerializedName("invalid_fields")
    InvalidFields mInvalidFields;

    public boolean isSubmit() {
        return mSubmit;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public InvalidFields getInvalidFields() {
        return mInvalidFields;
    }
}
