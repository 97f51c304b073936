package jp.co.valvilio.orion.ticketreceive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;

import org.parceler.Parcel;

/**
 * Model class for user input
 */
@Parcel
public class UserInputResultModel {
    /**
     * Gson fills these fields from the JSON keys named in each annotation, so renaming a field is
     * safe but changing a key string breaks parsing of the server response.
     */
    @SerializedName("tcode")
    private String mTCode;
    /**
     * Kept as the raw string from the response; nothing here parses or validates its format.
     */
    @SerializedName("deadline")
    private String mDeadLine;
    @SerializedName("performances")
    private List<PerformanceResponseModel> mPerformanceResponseModelList;
    /**
     * Each list stays null when its key is absent from the response, so callers must check for
     * null as well as for empty.
     */
    @SerializedName("owner")
    private List<OwnerResponseModel> mOwnerResponseModels;
    /**
     * Parceler also uses this class to pass the result between screens, which is why it keeps a
     * public no-argument form and plain fields.
     */
    @SerializedName("tickets")
    private List<Ticket> mTicketList;

    /**
     * Gets details deadline value.
     *
     * @return deadline value for details
     */
    public String getDeadLine() {
        return mDeadLine;
    }

    /**
     * Gets the value for User information
     *
     * @return user information
     */
    public List<OwnerResponseModel> getOwnerResponseModels() {
        return mOwnerResponseModels;
    }

    /**
     * Gets the value of performance information
     *
     * @return performance information
     */
    public List<PerformanceResponseModel> getPerformanceResponseModelList() {
        return mPerformanceResponseModelList;
    }

    /**
     * Gets the value of TCode
     *
     * @return TCode
     */
    public String getTCode() {
        return mTCode;
    }

    /**
     * Gets the ticket list.
     *
     * @return ticket list
     */
    public List<Ticket> getTicketList() {
        return mTicketList;
    }

    /**
     * Sets the deadline value.
     *
     * @param deadLine the deadline value
     */
    public void setDeadLine(String deadLine) {
        mDeadLine = deadLine;
    }

    /**
     * Sets the value of user information
     *
     * @param ownerResponseModels User information
     */
    public void setOwnerResponseModels(List<OwnerResponseModel> ownerResponseModels) {
        mOwnerResponseModels = ownerResponseModels;
    }

    /**
     * Sets the value for performance information
     *
     * @param performanceResponseModelList the performance information list
     */
    public void setPerformanceResponseModelList(List<PerformanceResponseModel> performanceResponseModelList) {
        mPerformanceResponseModelList = performanceResponseModelList;
    }

    /**
     * sets the value for TCode
     *
     * @param TCode TCode Value
     */
    public void setTCode(String TCode) {
        mTCode = TCode;
    }

    /**
     * Sets the ticket list.
     *
     * @param ticketList ticket list
     */
    public void setTicketList(List<Ticket> ticketList) {
        mTicketList = ticketList;
    }
}
