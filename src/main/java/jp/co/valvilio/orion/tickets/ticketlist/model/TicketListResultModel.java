/*
 * Holds the payload of a ticket-list reply: the decoded tickets along with organization and
 * performance lists and a total count, each filled by Gson from its matching JSON key. A list is
 * null, not empty, when its key is absent.
 */
package jp.co.valvilio.orion.tickets.ticketlist.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;
import jp.co.valvilio.orion.tickets.OrganizationsResponseModel;

import org.parceler.Parcel;

@Parcel
public class TicketListResultModel {

    @SerializedName("organizations")
    private List<OrganizationsResponseModel> mOrganizationsList;

    @SerializedName("performances")
    private List<PerformanceResponseModel> mPerformancesList;

    @SerializedName("tickets")
    private List<Ticket> mTicketList;

    /**
     * A separate number from the JSON that nothing here checks against the ticket list. A reply
     * with "total" 40 and ten tickets keeps both values as they are.
     */
    @SerializedName("total")
    private int mTotal;

    public List<OrganizationsResponseModel> getOrganizationsList() {
        return mOrganizationsList;
    }

    public List<PerformanceResponseModel> getPerformancesList() {
        return mPerformancesList;
    }

    public List<Ticket> getTicketList() {
        return mTicketList;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setOrganizationsList(List<OrganizationsResponseModel> OrganizationsList) {
        this.mOrganizationsList = OrganizationsList;
    }

    public void setPerformancesList(List<PerformanceResponseModel> PerformancesList) {
        this.mPerformancesList = PerformancesList;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.mTicketList = ticketList;
    }

    public void setTotal(int Total) {
        this.mTotal = Total;
    }
}
