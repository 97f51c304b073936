/*
 * Gson target for the ticket check-in reply, parsed the same way whether it comes from the
 * check-in call or from SwipeConfirmRequest. It carries the success and submit flags and a nested
 * result with the check-in time and ticket ids. It also holds an error code and message, any
 * invalid fields, and a top-level ticket id list. A Ticket can be attached through setTicket.
 */
package jp.co.valvilio.orion.tickets.checkin.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.valvilio.orion.startup.InvalidFields;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;

import org.parceler.Parcel;

/******************************************************************************
 * @file TicketCheckInResponseModel.java
 *
 *       This class is used for parsing the response for the ticket check in api
 *
 ******************************************************************************
 */

@Parcel
public class TicketCheckInResponseModel {

    @SerializedName(value = "result")
    private TicketCheckInResult mResult;

    @SerializedName(value = "invalid_fields")
    private InvalidFields mInvalidFields;

    /**
     * This is a primitive int, so a reply without "errcode" reads as 0, the same as a code of 0
     * actually sent.
     */
    @SerializedName(value = "errcode")
    private int mErrorCode;

    @SerializedName(value = "errmsg")
    private String mErrorMessage;

    @SerializedName(value = "success")
    private boolean mSuccess;

    @SerializedName(value = "submit")
    private boolean mSubmit;

    private Ticket mTicket;

    /**
     * Read from the top-level "tickets" key, which is separate from the "tickets" list inside
     * result, and null when that key is absent.
     */
    @SerializedName(value = "tickets")
    private List<String> errorTicketIds;

    public boolean isSubmit() {
        return mSubmit;
    }

    public void setSubmit(boolean mSubmit) {
        this.mSubmit = mSubmit;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public Ticket getTicket() {
        return mTicket;
    }

    public void setTicket(Ticket mTicket) {
        this.mTicket = mTicket;
    }

    public TicketCheckInResult getResult() {
        return mResult;
    }

    public void setResult(TicketCheckInResult mResult) {
        this.mResult = mResult;
    }

    public InvalidFields getInvalidFields() {
        return mInvalidFields;
    }

    public void setInvalidFields(InvalidFields mInvalidFields) {
        this.mInvalidFields = mInvalidFields;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }

    public List<String> getErrorTicketIds() {
        return errorTicketIds;
    }

    public void setErrorTicketIds(List<String> errorTicketIds) {
        this.errorTicketIds = errorTicketIds;
    }
}
