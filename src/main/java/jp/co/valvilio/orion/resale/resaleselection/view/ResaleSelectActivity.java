/*
 * Builds a checklist of the tickets that the view model reads from the intent, and keeps the
 * chosen ones in the view model's selectedTickets map, keyed by ticket id, beside a check list
 * indexed by position. onCreate preselects every ticket when resale is per performance. The
 * adapter then draws one row per ticket and writes each check change back into both stores.
 * updateNextButton ties Next to whether the map holds anything, so it is called after every
 * change.
 */
package jp.co.valvilio.orion.resale.resaleselection.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.resale.resaleselection.viewmodel.ResaleSelectionViewModel;
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;
import jp.co.valvilio.orion.ui.BaseActivity;
import unnamed.ResaleSelectClickListener;

/**
 * Lists the tickets of a performance (extra "tickets_data") so the user picks those to put up for
 * resale. When resale is per performance ("is_resale_ticket_level" false) every ticket goes
 * together, so all are chosen and cannot be unticked. Next opens ResaleConfirmActivity with the
 * chosen tickets.
 */
public class ResaleSelectActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;

    public ResaleSelectionViewModel viewModel;
    public String performanceCode;
    private Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resale_select);
        // The ViewModelProvider scope keeps the same view model, and so the same selection, across
        // configuration changes of this activity.
        viewModel = new ViewModelProvider(this).get(ResaleSelectionViewModel.class);
        // The ticket list used below is only read after this call.
        viewModel.readIntent(getIntent());
        performanceCode = getIntent().getStringExtra("performance_code");
        // A missing extra reads as false, meaning per-performance resale, so every ticket is
        // preselected and every box is disabled.
        final boolean ticketLevel = getIntent().getBooleanExtra("is_resale_ticket_level", false);
        if (!ticketLevel && viewModel.getTicketList() != null) {
            for (int i = 0; i < viewModel.getTicketListSize(); i++) {
                Ticket ticket = viewModel.getTicketList().get(i);
                // The map and the position check list are filled together so they stay in step.
                // Tickets sharing an id keep only the last one in the map.
                viewModel.selectedTickets.put(ticket.getTickedId(), ticket);
                viewModel.setTicketCheckListAtPosition(i, true);
            }
        }

        RecyclerView list = findViewById(R.id.resaleSelectRecyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets ticketLevel so that boxes can be tapped only for per-ticket resale.
        list.setAdapter(new TicketAdapter(ticketLevel));
        nextButton = findViewById(R.id.resaleSelectNext);
        // The shared listener class gets this activity and a mode: 0 for Next, 1 for the back
        // image.
        nextButton.setOnClickListener(new ResaleSelectClickListener(this, 0));
        findViewById(R.id.backIv).setOnClickListener(new ResaleSelectClickListener(this, 1));
        // Run once here so Next starts disabled when nothing was preselected, for example with
        // per-ticket resale or an empty list.
        updateNextButton();
    }

    private void updateNextButton() {
        // Next is enabled exactly when at least one ticket is selected. Unticking the last box,
        // for example, disables it again.
        nextButton.setEnabled(!viewModel.selectedTickets.isEmpty());
    }

    /**
     * Caches the row's views so they are looked up once per inflated row, not on every bind.
     */
    private static final class TicketHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView productName;
        final TextView seatName;
        final TextView price;

        TicketHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.resaleSelectCheckBox);
            productName = view.findViewById(R.id.productNameTv);
            seatName = view.findViewById(R.id.seatNameTv);
            price = view.findViewById(R.id.productPriceTv);
        }
    }

    /**
     * Inner, not static, because it reads the activity's viewModel and calls updateNextButton.
     */
    private final class TicketAdapter extends RecyclerView.Adapter<TicketHolder> {
        private final boolean ticketLevel;

        TicketAdapter(boolean ticketLevel) {
            this.ticketLevel = ticketLevel;
        }

        @NonNull
        @Override
        public TicketHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TicketHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.resale_select_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TicketHolder holder, int position) {
            final Ticket ticket = viewModel.getTicketList().get(position);
            holder.productName.setText(ticket.getProductName());
            holder.seatName.setText(ticket.getSeatName());
            String price = ticket.getProductPrice();
            // An empty price or "0" shows the no_setting text. Otherwise a price such as "3000" is
            // shown followed by the circle string.
            holder.price.setText(TextUtils.isEmpty(price) || "0".equals(price)
                    ? getString(R.string.no_setting) : price + getString(R.string.circle));
            // Cleared first because a recycled holder still carries the previous row's listener.
            // Without this, setChecked below would fire that listener and change the other
            // ticket's selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            // The checked state comes from the map, not from the view, so a recycled row shows its
            // own ticket's state.
            holder.checkBox.setChecked(viewModel.selectedTickets.containsKey(ticket.getTickedId()));
            holder.checkBox.setEnabled(ticketLevel);
            holder.checkBox.setOnCheckedChangeListener((button, checked) -> {
                // The position is read when the click happens rather than captured at bind time,
                // because the row may have moved since it was bound.
                int at = holder.getBindingAdapterPosition();
                if (checked) {
                    viewModel.selectedTickets.put(ticket.getTickedId(), ticket);
                } else {
                    viewModel.selectedTickets.remove(ticket.getTickedId());
                }
                viewModel.setTicketCheckListAtPosition(at, checked);
                updateNextButton();
            });
        }

        @Override
        public int getItemCount() {
            // A null ticket list shows an empty list, where onBindViewHolder would otherwise fail.
            return viewModel.getTicketList() == null ? 0 : viewModel.getTicketListSize();
        }
    }
}
