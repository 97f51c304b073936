/*
 * Holds a ticket status reply: submit and success flags plus a TicketStatusResult, mapped by Gson
 * and parcelable through Parceler.
 */
package jp.co.valvilio.orion.tickets.ticketdetail;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class TicketStatusResponseModel {

    /**
     * No errcode or errmsg fields exist here, so such keys in the reply are dropped; result stays
     * null when absent.
     */
    @SerializedName("result")
    private TicketStatusResult mResult;
    @SerializedName("submit")
    private boolean mSubmit;
    @SerializedName("success")
    private boolean mSuccess;

    public TicketStatusResult getResult() {
        return mResult;
    }

    public boolean isSubmit() {
        return mSubmit;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setResult(TicketStatusResult result) {
        mResult = result;
    }

    public void setSubmit(boolean isSubmit) {
        mSubmit = isSubmit;
    }

    public void setSuccess(boolean isSuccess) {
        mSuccess = isSuccess;
    }
}
