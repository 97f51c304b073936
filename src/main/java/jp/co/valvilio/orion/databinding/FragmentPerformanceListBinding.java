/*
 * Holds typed references to every view in the performance-list layout so callers never look them
 * up by id. Callers either inflate, which builds the hierarchy from
 * R.layout.fragment_performance_list and then binds it, or call bind on a hierarchy they already
 * have. bind resolves each required id in a fixed order, stops at the first one not found, and
 * only then constructs the instance, so every field of a binding returned by bind is non-null. The
 * included ticket-receive bar is exposed as its own TicketReceiveBlueBarBinding rather than as a
 * raw view.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

/**
 * View binding of layout/fragment_performance_list.xml.
 */
public final class FragmentPerformanceListBinding implements ViewBinding {
    /**
     * The layout's root, typed FrameLayout because bind casts the passed view to it; getRoot
     * returns it unchanged.
     */
    public final FrameLayout rootView;

    public final LinearLayout emptyLayout;

    public final LinearLayout myTicketHistory;

    public final TextView myTicketText;

    public final View myTicketView;

    public final LinearLayout pastTicketHistory;

    public final TextView pastTicketText;

    public final View pastTicketView;

    public final FrameLayout progressContainer;

    public final SwipeRefreshLayout pullToRefresh;

    public final RecyclerView recyclerView;

    /**
     * Nested binding for the included bar, built from the view found under R.id.ticket_receive
     * rather than stored as that view.
     */
    public final TicketReceiveBlueBarBinding ticketReceive;

    /**
     * Stores the references as given without checking them; bind is the path that guarantees they
     * are non-null, so a direct call with nulls gives a binding that fails only later, when a
     * field is used.
     */
    public FragmentPerformanceListBinding(FrameLayout rootView, LinearLayout emptyLayout, LinearLayout myTicketHistory, TextView myTicketText, View myTicketView, LinearLayout pastTicketHistory, TextView pastTicketText, View pastTicketView, FrameLayout progressContainer, SwipeRefreshLayout pullToRefresh, RecyclerView recyclerView, TicketReceiveBlueBarBinding ticketReceive) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.myTicketHistory = myTicketHistory;
        this.myTicketText = myTicketText;
        this.myTicketView = myTicketView;
        this.pastTicketHistory = pastTicketHistory;
        this.pastTicketText = pastTicketText;
        this.pastTicketView = pastTicketView;
        this.progressContainer = progressContainer;
        this.pullToRefresh = pullToRefresh;
        this.recyclerView = recyclerView;
        this.ticketReceive = ticketReceive;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params derived from a container and is
     * not attached anywhere.
     */
    public static FragmentPerformanceListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater even when attaching, so the parent only supplies the root's
     * layout params and attaching is left to addView; with attachToParent true, parent must be
     * non-null or addView throws a NullPointerException.
     */
    public static FragmentPerformanceListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_performance_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labelled block lets every failed lookup jump to the single throw while id still holds
     * the id that failed. For example, if empty_layout and my_ticket_history resolve but
     * my_ticket_text does not, the break leaves id at R.id.my_ticket_text and the message names
     * that resource. When every lookup succeeds the block returns, so the throw is reached only
     * after a break.
     */
    public static FragmentPerformanceListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.empty_layout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            id = R.id.my_ticket_history;
            LinearLayout myTicketHistory = ViewBindings.findChildViewById(rootView, id);
            if (myTicketHistory == null) {
                break missingId;
            }
            id = R.id.my_ticket_text;
            TextView myTicketText = ViewBindings.findChildViewById(rootView, id);
            if (myTicketText == null) {
                break missingId;
            }
            id = R.id.my_ticket_view;
            View myTicketView = ViewBindings.findChildViewById(rootView, id);
            if (myTicketView == null) {
                break missingId;
            }
            id = R.id.past_ticket_history;
            LinearLayout pastTicketHistory = ViewBindings.findChildViewById(rootView, id);
            if (pastTicketHistory == null) {
                break missingId;
            }
            id = R.id.past_ticket_text;
            TextView pastTicketText = ViewBindings.findChildViewById(rootView, id);
            if (pastTicketText == null) {
                break missingId;
            }
            id = R.id.past_ticket_view;
            View pastTicketView = ViewBindings.findChildViewById(rootView, id);
            if (pastTicketView == null) {
                break missingId;
            }
            id = R.id.progress_container;
            FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }
            id = R.id.pull_to_refresh;
            SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
            if (pullToRefresh == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.ticket_receive;
            View ticketReceiveView = ViewBindings.findChildViewById(rootView, id);
            if (ticketReceiveView == null) {
                break missingId;
            }
            // The included bar is bound only after all eleven lookups above have succeeded.
            TicketReceiveBlueBarBinding ticketReceive = TicketReceiveBlueBarBinding.bind(ticketReceiveView);
            // The cast requires the root to be a FrameLayout; a root of any other type throws
            // ClassCastException here instead of the missing-view exception.
            return new FragmentPerformanceListBinding((FrameLayout) rootView, emptyLayout, myTicketHistory, myTicketText, myTicketView, pastTicketHistory, pastTicketText, pastTicketView, progressContainer, pullToRefresh, recyclerView, ticketReceive);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message is
        // readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
