/*
 * Holds the ticket detail reply: error code and message, submit and success flags, and the nested
 * TicketDetailQRCodeResult, each mapped by Gson from its JSON key.
 */
package jp.co.valvilio.orion.tickets.ticketdetail;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class TicketDetailQRCodeResponseModel {

    /**
     * A missing errcode leaves 0, and a missing result leaves getResult returning null.
     */
    @SerializedName("errcode")
    private int mErrorCode;
    @SerializedName("errmsg")
    private String mErrorMessage;
    @SerializedName("result")
    private TicketDetailQRCodeResult mResult;
    @SerializedName("submit")
    private boolean mSubmit;
    /**
     * Primitive flags default to false when their keys are absent.
     */
    @SerializedName("success")
    private boolean mSuccess;

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public TicketDetailQRCodeResult getResult() {
        return mResult;
    }

    public boolean isSubmit() {
        return mSubmit;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setResult(TicketDetailQRCodeResult result) {
        mResult = result;
    }

    public void setSubmit(boolean isSubmit) {
        mSubmit = isSubmit;
    }

    public void setSuccess(boolean isSuccess) {
        mSuccess = isSuccess;
    }
}
