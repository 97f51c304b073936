/*
 * Gson fills the six fields from the reply's JSON keys. Missing keys leave the booleans false, the
 * error code 0 and the object fields null.
 */
package jp.co.valvilio.orion.ticketreceive;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.orion.startup.InvalidFields;

import org.parceler.Parcel;

/**
 * Reply of api/ticket/receive.
 */
@Parcel
public class TicketReceiveResponseModel {

    @SerializedName("success")
    private boolean mSuccess;

    @SerializedName("submit")
    private boolean mSubmit;

    @SerializedName("errcode")
    private int mErrorCode;

    @SerializedName("errmsg")
    private String mErrorMessage;

    /**
     * Null when the reply has no invalid_fields object, so check it before reading its messages.
     */
    @SerializedName("invalid_fields")
    private InvalidFields mInvalidFields;

    /**
     * Null when the reply has no result key.
     */
    @SerializedName("result")
    private TicketReceiveResultModel mTicketReceiveResultModel;

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean isSubmit() {
        return mSubmit;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public InvalidFields getInvalidFields() {
        return mInvalidFields;
    }

    public TicketReceiveResultModel getTicketReceiveResultModel() {
        return mTicketReceiveResultModel;
    }
}
