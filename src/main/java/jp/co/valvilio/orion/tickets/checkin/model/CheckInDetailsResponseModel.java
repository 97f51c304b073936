/*
 * Gson target for the check-in details reply, holding a nested result with the ticket id and
 * timing strings, the server's success and submit flags, and an error message. CheckInRepository
 * posts it to its shared LiveData when the call succeeds.
 */
package jp.co.valvilio.orion.tickets.checkin.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/******************************************************************************
 * @file CheckInDetailsResponseModel.java
 *
 *       This class is used for parsing the response for the check in details api
 *
 ******************************************************************************
 */

@Parcel
public class CheckInDetailsResponseModel {

    @SerializedName(value = "result")
    private CheckInDetailsResultModel mResult;

    @SerializedName(value = "errmsg")
    private String mErrorMessage;

    /**
     * Both flags are primitives, so a reply without a "success" or "submit" key reads as false
     * rather than null.
     */
    @SerializedName(value = "success")
    private boolean mSuccess;

    @SerializedName(value = "submit")
    private boolean mSubmit;

    public CheckInDetailsResultModel getResult() {
        return mResult;
    }

    public void setResult(CheckInDetailsResultModel result) {
        mResult = result;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    /**
     * Getter for the submit flag, under the name callers use.
     */
    public boolean ismSubmit() {
        return mSubmit;
    }

    public void setSubmit(boolean mSubmit) {
        this.mSubmit = mSubmit;
    }
}
