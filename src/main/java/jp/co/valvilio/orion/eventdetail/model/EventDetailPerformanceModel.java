/*
 * Carries the event detail response: identifiers, a status code, success and submit flags, an
 * error message and the list of widgets to show. Gson maps the snake_case JSON keys onto the
 * m-prefixed fields. Parceler and Serializable both let the object be passed between components.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class EventDetailPerformanceModel implements Serializable {
    @SerializedName("backend_id")
    private String mBackendId;

    @SerializedName("errmsg")
    private String mErrorMessage;

    @SerializedName("event_id")
    private String mEventId;

    /**
     * When their JSON keys are missing, primitive fields keep their defaults, so a missing status
     * reads as 0 and a missing success or submit reads as false.
     */
    @SerializedName("status")
    private int mStatus;

    @SerializedName("submit")
    private boolean mSubmit;

    @SerializedName("success")
    private boolean mSuccess;

    /**
     * Stays null when the response has no "widgets" key; the getter returns the field as it is.
     */
    @SerializedName("widgets")
    private List<WidgetsModel> mWidgetsModelList;

    public String getBackendId() {
        return mBackendId;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getEventId() {
        return mEventId;
    }

    public int getStatus() {
        return mStatus;
    }

    public List<WidgetsModel> getWidgetsModelList() {
        return mWidgetsModelList;
    }

    public boolean isSubmit() {
        return mSubmit;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setBackendId(String backendId) {
        mBackendId = backendId;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setSubmit(boolean submit) {
        mSubmit = submit;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }

    public void setWidgetsModelList(List<WidgetsModel> widgetsModelList) {
        mWidgetsModelList = widgetsModelList;
    }
}
