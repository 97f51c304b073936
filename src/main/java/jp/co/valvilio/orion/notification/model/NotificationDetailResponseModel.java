/*
 * Reply envelope for notification detail: success and submit flags, plus a result holding the
 * notification list and unread count.
 */
package jp.co.valvilio.orion.notification.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class NotificationDetailResponseModel {

    /**
     * Null when the JSON has no result key; both booleans fall back to false when their keys are
     * missing.
     */
    @SerializedName("result")
    private NotificationDetailResultModel mResult;

    @SerializedName("submit")
    private boolean mSubmit;

    @SerializedName("success")
    private boolean mSuccess;

    public NotificationDetailResultModel getResult() {
        return mResult;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    /**
     * Getter for the submit flag; its name keeps the field's m prefix, unlike isSuccess.
     */
    public boolean ismSubmit() {
        return mSubmit;
    }

    public void setResult(NotificationDetailResultModel mResult) {
        this.mResult = mResult;
    }

    public void setSubmit(boolean mSubmit) {
        this.mSubmit = mSubmit;
    }

    public void setSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }
}
