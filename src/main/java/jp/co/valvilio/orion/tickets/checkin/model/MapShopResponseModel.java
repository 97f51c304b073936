/*
 * Gson target for the map shop reply, which carries only the success and submit flags and no
 * payload. The repository hands it to observers of its shared LiveData.
 */
package jp.co.valvilio.orion.tickets.checkin.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/******************************************************************************
 * @file MapShopResponseModel.java
 *
 *       This class is used for parsing the response for the map shop api
 *
 ******************************************************************************
 */

@Parcel
public class MapShopResponseModel {

    /**
     * Both are primitive booleans, so a reply missing either key reads as false.
     */
    @SerializedName(value = "success")
    private boolean mSuccess;

    @SerializedName(value = "submit")
    private boolean mSubmit;

    public boolean isSubmit() {
        return mSubmit;
    }

    public void setSubmit(boolean submit) {
        mSubmit = submit;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }
}
