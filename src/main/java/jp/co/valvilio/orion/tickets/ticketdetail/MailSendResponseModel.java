/*
 * Holds the JSON reply to a mail send call: Gson fills the error code, error message, submit and
 * success flags and a nested MailSendResult, and Parceler lets the object travel in Android
 * parcels. TicketCollectRequest builds it when the reply's result object has no performance_code
 * key.
 */
package jp.co.valvilio.orion.tickets.ticketdetail;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MailSendResponseModel {

    @SerializedName("errcode")
    private int mErrorCode;
    @SerializedName("errmsg")
    private String mErrorMessage;
    @SerializedName("result")
    private MailSendResult mMailSendResult;
    /**
     * Without a SerializedName, the default Gson used in TicketCollectRequest fills this only from
     * a key spelled exactly mStatus; otherwise it stays 0 until setStatus is called.
     */
    private int mStatus;
    @SerializedName("submit")
    private boolean mSubmit;
    @SerializedName("success")
    private boolean mSuccess;
    /**
     * Also unannotated, so it is read only from a key named ticketId, or left null.
     */
    private String ticketId;

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public MailSendResult getMailSendResult() {
        return mMailSendResult;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getTicketId() {
        return ticketId;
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

    public void setMailSendResult(MailSendResult mailSendResult) {
        mMailSendResult = mailSendResult;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setSubmit(boolean isSubmit) {
        mSubmit = isSubmit;
    }

    public void setSuccess(boolean isSuccess) {
        mSuccess = isSuccess;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
