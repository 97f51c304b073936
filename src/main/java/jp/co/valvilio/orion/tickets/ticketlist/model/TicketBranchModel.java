/*
 * Describes one ticket branch as Gson decodes it from a "branch" JSON object: branch and ticket
 * identifiers, QR code data, a serial, a status, pattern values, and performance and reception
 * times. Every value, times included, is kept as the raw JSON string with no parsing or checking.
 * Any key missing from the JSON leaves its field null. Accessors only copy fields, but some of
 * their names differ from the keys, so the mapping matters when adding fields.
 */
package jp.co.valvilio.orion.tickets.ticketlist.model;

import com.google.gson.annotations.SerializedName;

public class TicketBranchModel {

    /**
     * Filled from the branch's own "id" key and exposed as getId and setId. It is distinct from
     * ticketId, which comes from "ticket_id".
     */
    @SerializedName("id")
    private String branchId;

    @SerializedName("ticket_id")
    private String ticketId;

    @SerializedName("type")
    private String type;

    @SerializedName("main")
    private String main;

    @SerializedName("name")
    private String name;

    /**
     * The QR code value and the QR URL are separate strings from "qr_code" and "qr_url", read
     * through getQRCode and getQRUrl respectively.
     */
    @SerializedName("qr_code")
    private String qrCode;

    @SerializedName("qr_url")
    private String qrUrl;

    @SerializedName("serial")
    private String serial;

    @SerializedName("status")
    private String status;
    @SerializedName("performance_name")
    private String performanceName;
    /**
     * Exposed through getPerformanceTime and setPerformanceTime, whose names drop "Start"; no end
     * time is modelled for performances.
     */
    @SerializedName("performance_start_time")
    private String performanceStartTime;
    @SerializedName("reception_start_time")
    private String receptionStartTime;
    /**
     * Reception start and end are independent strings; nothing here checks that the end comes
     * after the start.
     */
    @SerializedName("reception_end_time")
    private String receptionEndTime;
    @SerializedName("pattern")
    private String pattern;
    @SerializedName("leave_pattern")
    private String leavePattern;

    public String getId() {
        return branchId;
    }

    public String getLeavePattern() {
        return leavePattern;
    }

    public String getMain() {
        return main;
    }

    public String getName() {
        return name;
    }

    public String getPattern() {
        return pattern;
    }

    public String getPerformanceName() {
        return performanceName;
    }

    public String getPerformanceTime() {
        return performanceStartTime;
    }

    public String getQRCode() {
        return qrCode;
    }

    public String getQRUrl() {
        return qrUrl;
    }

    public String getReceptionEndTime() {
        return receptionEndTime;
    }

    public String getReceptionStartTime() {
        return receptionStartTime;
    }

    public String getSerial() {
        return serial;
    }

    public String getStatus() {
        return status;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getType() {
        return type;
    }

    public void setId(String Id) {
        branchId = Id;
    }

    public void setLeavePattern(String LeavePattern) {
        leavePattern = LeavePattern;
    }

    public void setMain(String Main) {
        main = Main;
    }

    public void setName(String Name) {
        name = Name;
    }

    public void setPattern(String Pattern) {
        pattern = Pattern;
    }

    public void setPerformanceName(String PerformanceName) {
        performanceName = PerformanceName;
    }

    public void setPerformanceTime(String PerformanceStartTime) {
        performanceStartTime = PerformanceStartTime;
    }

    public void setQRCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setQRUrl(String QRUrl) {
        qrUrl = QRUrl;
    }

    public void setReceptionEndTime(String ReceptionEndTime) {
        receptionEndTime = ReceptionEndTime;
    }

    public void setReceptionStartTime(String ReceptionStartTime) {
        receptionStartTime = ReceptionStartTime;
    }

    public void setSerial(String Serial) {
        serial = Serial;
    }

    public void setStatus(String Status) {
        status = Status;
    }

    public void setTicketId(String TicketId) {
        ticketId = TicketId;
    }

    public void setType(String Type) {
        type = Type;
    }
}
