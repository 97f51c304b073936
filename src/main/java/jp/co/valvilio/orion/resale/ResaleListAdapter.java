/*
 * Binds a list of resale performance models to row views and opens ResaleDetailActivity when a row
 * is tapped. Each click serializes that row's model to JSON with Gson as "resale_data", which the
 * detail screen parses to fill its title, sold count and period, and derives the "sold" flag from
 * the model's sold count. setIsPast switches the count string for every row bound after the call.
 */
package jp.co.valvilio.orion.resale;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import jp.co.valvilio.orion.R;

/**
 * Rows of the resale status list, one per performance with tickets up for resale: event, name,
 * date, venue and how many of its tickets sold. A row opens its ResaleDetailActivity.
 */
public class ResaleListAdapter extends RecyclerView.Adapter<ResaleListAdapter.ResaleHolder> {
    private final Context context;
    private final List<ResalePerformanceResponseModel> performances;
    /**
     * Read on every bind; setIsPast does not notify the adapter, so rows already on screen keep
     * their old count text until they are bound again.
     */
    private boolean isPast;

    /**
     * The list is kept as given, not copied, so later changes to it show only after the
     * RecyclerView rebinds.
     */
    public ResaleListAdapter(Context context, List<ResalePerformanceResponseModel> performances) {
        this.context = context;
        this.performances = performances;
    }

    /** Past resales (the history tab) are shown as closed. */
    public void setIsPast(boolean isPast) {
        this.isPast = isPast;
    }

    static final class ResaleHolder extends RecyclerView.ViewHolder {
        final TextView eventName;
        final TextView performanceName;
        final TextView date;
        final TextView siteName;
        final TextView ticketCount;

        ResaleHolder(View view) {
            super(view);
            eventName = view.findViewById(R.id.resaleEventName);
            performanceName = view.findViewById(R.id.resalePerformanceName);
            date = view.findViewById(R.id.resaleDate);
            siteName = view.findViewById(R.id.site_name);
            ticketCount = view.findViewById(R.id.ticketCountTv);
        }
    }

    @NonNull
    @Override
    public ResaleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResaleHolder(LayoutInflater.from(context).inflate(R.layout.resale_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResaleHolder holder, int position) {
        final ResalePerformanceResponseModel model = performances.get(position);
        holder.eventName.setText(model.getEventName());
        holder.performanceName.setText(model.getName());
        holder.date.setText(model.getStartTime());
        holder.siteName.setText(model.getSiteName());
        // Both count strings take the sold number first and the total second; one ticket with none
        // sold renders as "0 of 1 tickets sold" in the English resources the test reads.
        holder.ticketCount.setText(context.getString(isPast ? R.string.resale_sold_count_past : R.string.resale_sold_count,
                model.getTicketSold(), model.getTicketCount()));
        // The lambda captures this position's model, so a tap always sends the model bound to the
        // row, not one looked up at click time.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ResaleDetailActivity.class);
            // The code is sent as well, although the detail screen reads it only when
            // "resale_data" is empty.
            intent.putExtra("performance_code", model.getCode());
            intent.putExtra("resale_data", new Gson().toJson(model));
            // Sold once any of the performance's tickets on resale has sold, as its count shows
            intent.putExtra("sold", !TextUtils.isEmpty(model.getTicketSold()) && !"0".equals(model.getTicketSold()));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so onBindViewHolder is never asked for a position
        // in it.
        return performances == null ? 0 : performances.size();
    }
}
