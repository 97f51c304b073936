package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.ui.CustomProgressBar;

/**
 * View binding of layout/activity_ticket_detail_pattern.xml.
 */
public final class ActivityTicketDetailPatternBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView back;

    public final RecyclerView checkInRecyclerView;

    public final TextView close;

    public final TextView eventName;

    public final CustomProgressBar progressBar;

    public final TicketReceiveBlueBarBinding ticketReceive;

    public ActivityTicketDetailPatternBinding(LinearLayout rootView, ImageView back, RecyclerView checkInRecyclerView, TextView close, TextView eventName, CustomProgressBar progressBar, TicketReceiveBlueBarBinding ticketReceive) {
        this.rootView = rootView;
        this.back = back;
        this.checkInRecyclerView = checkInRecyclerView;
        this.close = close;
        this.eventName = eventName;
        this.progressBar = progressBar;
        this.ticketReceive = ticketReceive;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTicketDetailPatternBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTicketDetailPatternBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ticket_detail_pattern, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTicketDetailPatternBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.check_in_recycler_view;
            RecyclerView checkInRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (checkInRecyclerView == null) {
                break missingId;
            }
            id = R.id.close;
            TextView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.event_name;
            TextView eventName = ViewBindings.findChildViewById(rootView, id);
            if (eventName == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.ticket_receive;
            View ticketReceiveView = ViewBindings.findChildViewById(rootView, id);
            if (ticketReceiveView == null) {
                break missingId;
            }
            TicketReceiveBlueBarBinding ticketReceive = TicketReceiveBlueBarBinding.bind(ticketReceiveView);
            return new ActivityTicketDetailPatternBinding((LinearLayout) rootView, back, checkInRecyclerView, close, eventName, progressBar, ticketReceive);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
