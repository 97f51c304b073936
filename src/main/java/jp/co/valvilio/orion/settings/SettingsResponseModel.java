/*
 * Gson model for a settings reply carrying submit and success flags, an errmsg string and an
 * invalid_fields object. The setters allow building one by hand, and @Parcel lets Parceler pass it
 * between components.
 */
package jp.co.valvilio.orion.settings;

import com.google.gson.annotations.SerializedName;

import jp.co.valvilio.orion.startup.InvalidFields;

import org.parceler.Parcel;

@Parcel

public class SettingsResponseModel {

    /**
     * Read through ismSubmit, not isSubmit as in the other reply models in this package.
     */
    @SerializedName("submit")
    private boolean mSubmit;

    @SerializedName("success")
    private boolean mSuccess;

    @SerializedName("errmsg")
    private String mErrorMessage;

    /**
     * Null when the reply has no invalid_fields key, so callers must check it before use.
     */
    @SerializedName("invalid_fields")
    private InvalidFields mInvalidFields;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public InvalidFields getInvalidFields() {
        return mInvalidFields;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean ismSubmit() {
        return mSubmit;
    }

    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }

    public void setInvalidFields(InvalidFields mInvalidFields) {
        this.mInvalidFields = mInvalidFields;
    }

    public void setSubmit(boolean mSubmit) {
        this.mSubmit = mSubmit;
    }

    public void setSuccess(boolean mSuccess) {
        this.mSuccess = mSuccess;
    }
}
