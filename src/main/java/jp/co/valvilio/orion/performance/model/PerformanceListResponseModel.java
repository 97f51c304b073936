/*
 * Holds the top-level parts of a performance list reply, which Gson fills from the result, submit
 * and success keys. Parceler's @Parcel lets Android components pass it between each other.
 */
package jp.co.valvilio.orion.performance.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PerformanceListResponseModel {

    /**
     * Gson leaves this null when the reply has no "result" key, so check it before reading the
     * lists inside.
     */
    @SerializedName("result")
    private PerformanceListResultModel mResult;

    @SerializedName("submit")
    private boolean mSubmit;

    @SerializedName("success")
    private boolean mSuccess;


    public PerformanceListResultModel getResult() {
        return mResult;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean ismSubmit() {
        return mSubmit;
    }

    public void setResult(PerformanceListResultModel mResult) {
        this.mResult = mResult;
    }

    public void setSubmit(boolean mSubmit) {
        this.mSubmit = mSubmit;
    }

    public void setSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }
}
