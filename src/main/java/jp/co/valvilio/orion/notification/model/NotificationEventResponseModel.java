/*
 * Reply envelope for notification events, shaped like the detail envelope but with a
 * NotificationEventResultModel as its result.
 */
package jp.co.valvilio.orion.notification.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class NotificationEventResponseModel {

    /**
     * Null when the JSON has no result key; submit and success fall back to false.
     */
    @SerializedName("result")
    private NotificationEventResultModel mResult;

    @SerializedName("submit")
    private boolean mSubmit;

    @SerializedName("success")
    private boolean mSuccess;

    public NotificationEventResultModel getResult() {
        return mResult;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean ismSubmit() {
        return mSubmit;
    }

    public void setResult(NotificationEventResultModel mResult) {
        this.mResult = mResult;
    }

    public void setSubmit(boolean mSubmit) {
        this.mSubmit = mSubmit;
    }

    public void setSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }
}
