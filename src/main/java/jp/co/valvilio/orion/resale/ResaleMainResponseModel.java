/*
 * Gson and Parceler model for the top-level resale list reply: the success and submit flags plus a
 * result object holding the performance list, each bound to its JSON key through @SerializedName.
 */
package jp.co.valvilio.orion.resale;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ResaleMainResponseModel {
    @SerializedName("success")
    private boolean mSuccess;

    @SerializedName("submit")
    private boolean mSubmit;

    /**
     * Stays null when the reply has no result key, a case ResaleStatusFragment checks before
     * reading the list.
     */
    @SerializedName("result")
    private ResaleMainResultModel mResult;

    public ResaleMainResultModel getResult() {
        return mResult;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean ismSubmit() {
        return mSubmit;
    }

    public void setResult(ResaleMainResultModel result) {
        mResult = result;
    }

    public void setSubmit(boolean submit) {
        mSubmit = submit;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

}
