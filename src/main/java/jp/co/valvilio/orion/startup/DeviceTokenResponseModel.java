/*
 * Gson target and Parceler type for replies that carry only two flags. A flag missing from the
 * JSON stays false, and the setters let code build or adjust a reply directly.
 */
package jp.co.valvilio.orion.startup;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Reply of the device-token and logout endpoints: only the success and submit flags are read.
 */
@Parcel
public class DeviceTokenResponseModel {

    @SerializedName("success")
    private boolean mSuccess;

    @SerializedName("submit")
    private boolean mSubmit;

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean isSubmit() {
        return mSubmit;
    }

    public void setSuccess(boolean success) {
        this.mSuccess = success;
    }

    public void setSubmit(boolean submit) {
        this.mSubmit = submit;
    }
}
