/*
 * Lists the sale groups of one search result row inside a nested RecyclerView. Each item inflates
 * R.layout.sale_group and shows the group name and the sale period unchanged. The name's
 * background comes from SearchEventViewModel.getSaleGroupBackground for that name, looked up again
 * on every bind. The list is kept exactly as it was passed in, so its size at bind time sets the
 * item count and changes made by the caller show up on the next layout.
 */
package jp.co.valvilio.orion.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.search.model.SaleGroupModel;
import jp.co.valvilio.orion.search.viewmodel.SearchEventViewModel;

public class SaleGroupAdapter extends RecyclerView.Adapter {

    public final List<SaleGroupModel> saleGroups;
    public final SearchEventViewModel viewModel;
    public final Context context;

    public SaleGroupAdapter(Context context, SearchEventViewModel viewModel, List<SaleGroupModel> saleGroups) {
        this.context = context;
        this.saleGroups = saleGroups;
        this.viewModel = viewModel;
    }

    public class SaleGroupViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView dateView;

        public SaleGroupViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.sale_group_name);
            dateView = view.findViewById(R.id.sale_group_date);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sale_group, parent, false);
        return new SaleGroupViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The raw adapter type lets any ViewHolder arrive here; only the holder type this adapter
        // creates is filled in.
        if(holder instanceof SaleGroupViewHolder) {
            SaleGroupViewHolder viewHolder = (SaleGroupViewHolder) holder;
            SaleGroupModel model = saleGroups.get(position);
            viewHolder.nameView.setText(model.getSaleGroupName());
            // The background is resolved per bind, keyed by the group name, so two groups with the
            // same name get the same background lookup.
            viewHolder.nameView.setBackground(viewModel.getSaleGroupBackground(context,model.getSaleGroupName()));
            viewHolder.dateView.setText(model.getSalePeriod());
        }
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, because size() is called on it directly.
        return saleGroups.size();
    }


}
