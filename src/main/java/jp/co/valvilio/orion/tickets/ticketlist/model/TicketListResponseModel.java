/*
 * Wraps a ticket-list API reply as Gson decodes it: an "errcode"/"errmsg" pair, "success" and
 * "submit" flags, and a "result" payload of type TicketListResultModel. Fields only hold what Gson
 * sets. A missing key leaves the error code at 0, the flags false and the result null, so result
 * needs a null check before tickets are read.
 */
package jp.co.valvilio.orion.tickets.ticketlist.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class TicketListResponseModel {

    @SerializedName("errcode")
    private int mErrorCode;

    @SerializedName("errmsg")
    private String mErrorMessage;

    @SerializedName("result")
    private TicketListResultModel mResult;

    @SerializedName("submit")
    private boolean mSubmit;

    @SerializedName("success")
    private boolean mSuccess;

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public TicketListResultModel getResult() {
        return mResult;
    }

    public boolean isSubmit() {
        return mSubmit;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setErrorCode(int ErrorCode) {
        this.mErrorCode = ErrorCode;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.mErrorMessage = ErrorMessage;
    }

    public void setResult(TicketListResultModel result) {
        this.mResult = result;
    }

    public void setSubmit(boolean submit) {
        this.mSubmit = submit;
    }

    public void setSuccess(boolean success) {
        this.mSuccess = success;
    }
}
