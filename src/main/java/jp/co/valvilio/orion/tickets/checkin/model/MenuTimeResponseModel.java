/*
 * Gson target for the menu time reply, holding a nested result with the server's current time, an
 * error message, and the success and submit flags. CheckInRepository delivers it through the same
 * LiveData as the other check-in replies.
 */
package jp.co.valvilio.orion.tickets.checkin.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/******************************************************************************
 * @file MenuTimeResponseModel.java
 *
 *       This class is used for parsing the response for the menu time api
 *
 ******************************************************************************
 */

@Parcel
public class MenuTimeResponseModel {


    /**
     * This is null when the reply has no "result" key, so check it before reading the current
     * time.
     */
    @SerializedName(value = "result")
    private MenuTimeResultModel mResult;

    @SerializedName(value = "errmsg")
    private String mErrorMessage;

    @SerializedName(value = "success")
    private boolean mSuccess;

    @SerializedName(value = "submit")
    private boolean mSubmit;

    public MenuTimeResultModel getResult() {
        return mResult;
    }

    public void setResult(MenuTimeResultModel result) {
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
     * Getter for the submit flag under the name callers use, and it returns false when the key is
     * absent.
     */
    public boolean ismSubmit() {
        return mSubmit;
    }

    public void setSubmit(boolean mSubmit) {
        this.mSubmit = mSubmit;
    }
}
