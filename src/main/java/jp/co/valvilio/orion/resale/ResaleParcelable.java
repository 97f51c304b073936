/*
 * Hand-written Parcelable that carries one performance and its ticket list between Android
 * components. writeToParcel writes the performance with writeValue and then the tickets with
 * writeList, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order; the two methods must stay in step because a Parcel is read positionally.
 */
package jp.co.valvilio.orion.resale;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;

public class ResaleParcelable implements Parcelable {
    public PerformanceResponseModel performanceResponseModel;
    public List<Ticket> ticketList;

    public ResaleParcelable(Parcel in) {
        // readValue needs the class loader of the model's class to rebuild what writeValue stored;
        // a null performance comes back as null.
        performanceResponseModel = (PerformanceResponseModel) in.readValue(PerformanceResponseModel.class.getClassLoader());
        // Returns an ArrayList of the written tickets, or null if a null list was written.
        ticketList = in.readArrayList(Ticket.class.getClassLoader());
    }

    public static final Creator<ResaleParcelable> CREATOR = new Creator<ResaleParcelable>() {
        @Override
        public ResaleParcelable createFromParcel(Parcel in) {
            return new ResaleParcelable(in);
        }

        @Override
        public ResaleParcelable[] newArray(int size) {
            return new ResaleParcelable[size];
        }
    };

    public ResaleParcelable() {

    }
    public PerformanceResponseModel getPerformanceResponseModel() {
        return performanceResponseModel;
    }

    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public void setPerformanceResponseModel(PerformanceResponseModel performanceResponseModel) {
        this.performanceResponseModel = performanceResponseModel;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(performanceResponseModel);
        dest.writeList(ticketList);
    }
}
