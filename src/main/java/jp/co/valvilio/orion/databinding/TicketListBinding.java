/*
 * Gives typed access to the ticket-list layout: a header, the detail list, an empty-state text, a
 * progress bar, the check-in submit controls, a resell image and the ticket-receive bar. inflate
 * builds the hierarchy from R.layout.ticket_list and hands it to bind, which looks up each id in
 * order and throws on the first one missing. Two entries are nested layouts. For these, bind
 * passes their roots to ScreenHeaderBinding.bind and TicketReceiveBlueBarBinding.bind and stores
 * the nested bindings in place of the raw views.
 */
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
 * View binding of layout/ticket_list.xml.
 */
public final class TicketListBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView emptyText;

    public final CustomProgressBar progressBar;

    /**
     * Nested binding for the header; bind creates it while it is still midway through its lookups.
     */
    public final ScreenHeaderBinding screenHeader;

    public final LinearLayout submitCheckinLayout;

    public final TextView submitCheckinText;

    public final RecyclerView ticketDetailRecyclerView;

    public final ImageView ticketDetailResell;

    public final TicketReceiveBlueBarBinding ticketReceive;

    /**
     * Stores the references as given; the non-null guarantee comes only from bind.
     */
    public TicketListBinding(LinearLayout rootView, TextView emptyText, CustomProgressBar progressBar, ScreenHeaderBinding screenHeader, LinearLayout submitCheckinLayout, TextView submitCheckinText, RecyclerView ticketDetailRecyclerView, ImageView ticketDetailResell, TicketReceiveBlueBarBinding ticketReceive) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.screenHeader = screenHeader;
        this.submitCheckinLayout = submitCheckinLayout;
        this.submitCheckinText = submitCheckinText;
        this.ticketDetailRecyclerView = ticketDetailRecyclerView;
        this.ticketDetailResell = ticketDetailResell;
        this.ticketReceive = ticketReceive;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TicketListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets false so the parent only supplies layout params; addView then attaches the
     * root, and it needs a non-null parent when attachToParent is true.
     */
    public static TicketListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ticket_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labelled block gives one exit for every failure, with id holding the id being looked up
     * when the break happened.
     */
    public static TicketListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            CustomProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.screen_header;
            View screenHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (screenHeaderView == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so if a later view such as submit_checkin_layout
            // is missing, the header binding has already been built and is dropped when the method
            // throws.
            ScreenHeaderBinding screenHeader = ScreenHeaderBinding.bind(screenHeaderView);
            id = R.id.submit_checkin_layout;
            LinearLayout submitCheckinLayout = ViewBindings.findChildViewById(rootView, id);
            if (submitCheckinLayout == null) {
                break missingId;
            }
            id = R.id.submit_checkin_text;
            TextView submitCheckinText = ViewBindings.findChildViewById(rootView, id);
            if (submitCheckinText == null) {
                break missingId;
            }
            id = R.id.ticket_detail_recycler_view;
            RecyclerView ticketDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (ticketDetailRecyclerView == null) {
                break missingId;
            }
            id = R.id.ticket_detail_resell;
            ImageView ticketDetailResell = ViewBindings.findChildViewById(rootView, id);
            if (ticketDetailResell == null) {
                break missingId;
            }
            id = R.id.ticket_receive;
            View ticketReceiveView = ViewBindings.findChildViewById(rootView, id);
            if (ticketReceiveView == null) {
                break missingId;
            }
            // Unlike the header, this nested binding is built only after every lookup here has
            // succeeded.
            TicketReceiveBlueBarBinding ticketReceive = TicketReceiveBlueBarBinding.bind(ticketReceiveView);
            // The cast requires a LinearLayout root, or ClassCastException is thrown in place of
            // the missing-view exception.
            return new TicketListBinding((LinearLayout) rootView, emptyText, progressBar, screenHeader, submitCheckinLayout, submitCheckinText, ticketDetailRecyclerView, ticketDetailResell, ticketReceive);
        }
        // Reached only through a break; getResourceName renders id in package:type/entry form for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
