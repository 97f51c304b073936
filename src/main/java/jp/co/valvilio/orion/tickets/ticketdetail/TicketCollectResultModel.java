/*
 * Wraps the performance_code string from a collect reply's result object; it is null when the key
 * is missing.
 */
package jp.co.valvilio.orion.tickets.ticketdetail;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class TicketCollectResultModel {

    @SerializedName("performance_code")
    private String mPerformanceCode;

    public String getPerformanceCode() {
        return mPerformanceCode;
    }

    public void setPerformanceCode(String performanceCode) {
        mPerformanceCode = performanceCode;
    }
}
