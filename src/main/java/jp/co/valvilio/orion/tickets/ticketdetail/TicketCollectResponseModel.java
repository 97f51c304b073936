/*
 * Holds the reply to a ticket collect call: success and submit flags, an error message and a
 * result whose performance_code key is what TicketCollectRequest tests to choose this class over
 * MailSendResponseModel.
 */
package jp.co.valvilio.orion.tickets.ticketdetail;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class TicketCollectResponseModel {

    /**
     * No errcode field is declared, so Gson drops that key if the reply carries one.
     */
    @SerializedName("errmsg")
    private String mErrorMessage;
    @SerializedName("result")
    private TicketCollectResultModel mResult;
    @SerializedName("submit")
    private boolean mSubmit;
    @SerializedName("success")
    private boolean mSuccess;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public TicketCollectResultModel getResult() {
        return mResult;
    }

    public boolean isSubmit() {
        return mSubmit;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setResult(TicketCollectResultModel result) {
        mResult = result;
    }

    public void setSubmit(boolean isSubmit) {
        mSubmit = isSubmit;
    }

    public void setSuccess(boolean isSuccess) {
        mSuccess = isSuccess;
    }
}
