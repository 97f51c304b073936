/*
 * Gson fills the code from "performance_code". The setter lets code build one without JSON, and
 * @Parcel lets it travel between screens.
 */
package jp.co.valvilio.orion.ticketreceive;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Result of a ticket receive: the performance the received ticket belongs to.
 */
@Parcel
public class TicketReceiveResultModel {

    @SerializedName("performance_code")
    private String mPerformanceCode;

    public String getPerformanceCode() {
        return mPerformanceCode;
    }

    public void setPerformanceCode(String performanceCode) {
        mPerformanceCode = performanceCode;
    }
}
