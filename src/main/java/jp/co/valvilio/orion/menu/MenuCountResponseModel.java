/*
 * Data holder for the menu count response. Gson's SerializedName maps the JSON keys result,
 * success and submit onto private fields, and @Parcel lets Parceler pass the object between
 * Android components.
 */
package jp.co.valvilio.orion.menu;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MenuCountResponseModel {

    @SerializedName("result")
    private MenuCountResultModel mResult;

    @SerializedName("success")
    private boolean mSuccess;

    @SerializedName("submit")
    private boolean mSubmit;

    public MenuCountResultModel getResult() {
        return mResult;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    /**
     * This getter keeps the field's m prefix in its name, unlike isSuccess, so callers must use
     * ismSubmit to read the submit flag.
     */
    public boolean ismSubmit() {
        return mSubmit;
    }

    public void setResult(MenuCountResultModel mResult) {
        this.mResult = mResult;
    }

    public void setSubmit(boolean mSubmit) {
        this.mSubmit = mSubmit;
    }

    public void setSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }

}
