/*
 * Binds price rows that each show a price name and value, plus a seat type when the adapter is
 * built with showSeatType. The list and the flag are fixed when the adapter is created, and every
 * row has the same layout.
 */
package jp.co.valvilio.orion.eventdetail.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.eventdetail.model.PriceDetailModel;

public class PriceWidgetAdapter extends RecyclerView.Adapter {

    /**
     * Row source; the item count is its size, so it must not be null.
     */
    public final List<PriceDetailModel> prices;

    public final boolean showSeatType;

    public class PriceViewHolder extends RecyclerView.ViewHolder {

        public final TextView keyView;
        public final TextView valueView;
        public final TextView seatTypeView;

        public PriceViewHolder(View itemView) {
            super(itemView);
            keyView = (TextView) itemView.findViewById(R.id.price_widget_key);
            valueView = (TextView) itemView.findViewById(R.id.price_widget_value);
            seatTypeView = (TextView) itemView.findViewById(R.id.price_widget_seat_type);
        }
    }

    public PriceWidgetAdapter(List<PriceDetailModel> prices, boolean showSeatType) {
        this.prices = prices;
        this.showSeatType = showSeatType;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.price_widget_row, parent, false);
        return new PriceWidgetAdapter.PriceViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The only holder type created is PriceViewHolder, so this check always passes for this
        // adapter's rows.
        if (holder instanceof PriceWidgetAdapter.PriceViewHolder) {
            setPriceWidgetData((PriceWidgetAdapter.PriceViewHolder) holder, prices.get(position));
        }
    }

    private void setPriceWidgetData(PriceViewHolder holder, PriceDetailModel priceDetailModel) {
        String key = priceDetailModel.getPriceName();
        holder.keyView.setText(key);

        String value = priceDetailModel.getPriceValue();
        holder.valueView.setText(value);

        // Visibility is set in both branches, so a recycled row always matches the adapter's flag.
        if (showSeatType) {
            holder.seatTypeView.setVisibility(View.VISIBLE);
            holder.seatTypeView.setText(priceDetailModel.getSeatType());
        } else {
            holder.seatTypeView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }
}
