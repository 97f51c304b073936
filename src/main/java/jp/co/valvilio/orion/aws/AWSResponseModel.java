/*
 * Holds a JSON response, with Gson mapping the keys submit, errmsg, success and result onto the
 * fields. @Parcel lets Parceler carry it between Android components. The nested result object is
 * read into AWSResultModel.
 */
package jp.co.valvilio.orion.aws;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class AWSResponseModel {

    /**
     * The JSON key is "submit" and it is stored separately from "success". Both default to false
     * when absent.
     */
    @SerializedName("submit")
    private boolean mSubmit;

    @SerializedName("errmsg")
    private String mErrorMessage;

    @SerializedName("success")
    private boolean mSuccess;

    /**
     * Stays null when the response has no "result" object.
     */
    @SerializedName("result")
    private AWSResultModel mResult;

    public boolean isSubmit() {
        return mSubmit;
    }

    public void setSubmit(boolean mSubmit) {
        this.mSubmit = mSubmit;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

    public AWSResultModel getResult() {
        return mResult;
    }

    public void setResult(AWSResultModel mResult) {
        this.mResult = mResult;
    }
}
