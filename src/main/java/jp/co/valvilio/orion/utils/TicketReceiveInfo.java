/*
 * Holds ticket details as plain strings, with a getter and setter for each field; the
 * @SerializedName annotations tell Gson which snake_case JSON key, such as ticket_type or
 * org_code, fills each field.
 */
package jp.co.valvilio.orion.utils;

import com.google.gson.annotations.SerializedName;

public class TicketReceiveInfo {

    @SerializedName("ticket_type")
    private String ticketType;

    /**
     * The end date stays the raw string from the JSON; nothing here parses or checks its format.
     */
    @SerializedName("end_date")
    private String endDate;

    @SerializedName("org_code")
    private String organizationCode;

    /**
     * Gson matches the annotated key tcode, so renaming the Java field leaves the JSON mapping
     * unchanged.
     */
    @SerializedName("tcode")
    private String tCode;

    @SerializedName("ticket_id")
    private String ticketId;

    public String getEndDate() {
        return endDate;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getTCode() {
        return tCode;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setTCode(String tCode) {
        this.tCode = tCode;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }
}
