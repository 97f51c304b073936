/*
 * Gson and Parceler model for a resale notification detail reply: success and submit flags plus a
 * single result object carrying the notification's status, title, content and update time.
 */
package jp.co.valvilio.orion.resale;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ResaleNotificationDetailResponseModel {
    @SerializedName("success")
    private boolean mSuccess;

    @SerializedName("submit")
    private boolean mSubmit;

    /**
     * A single object rather than a list; it stays null when the reply omits result.
     */
    @SerializedName("result")
    private ResaleNotificationsResultModel mResult;

    public ResaleNotificationsResultModel getResult() {
        return mResult;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean ismSubmit() {
        return mSubmit;
    }

    public void setResult(ResaleNotificationsResultModel result) {
        mResult = result;
    }

    public void setSubmit(boolean submit) {
        mSubmit = submit;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }
}
