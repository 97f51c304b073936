/*
 * Exposes the resale-status layout's views as typed final fields, created either by inflating
 * R.layout.fragment_resale_status or by binding a hierarchy that already exists. bind looks up
 * eleven ids one after another in nested checks, records in missingId the id it is about to look
 * up, and constructs the binding only when all of them were found. Otherwise control falls out of
 * the nesting to a single throw that names that id. The ticket-receive view is wrapped by
 * TicketReceiveBlueBarBinding.bind as the last step, and getRoot hands back the LinearLayout the
 * binding was built on.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.ui.CustomProgressBar;

/**
 * Binding for the resale status tab of the drawer: current/past tabs, the list, its empty state, the sell-tickets link and the ticket-receive bar.
 */
public final class FragmentResaleStatusBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout rootLayout;

    /**
     * Typed as the app's CustomProgressBar, so a view of another class under R.id.progressBar
     * would make the assignment in bind throw ClassCastException.
     */
    public final CustomProgressBar progressBar;

    public final LinearLayout resaleHistoryLayout;

    public final TextView resaleHistoryText;

    public final View resaleHistoryView;

    public final RecyclerView resaleItemList;

    public final LinearLayout resalePendingEmptyLayout;

    public final LinearLayout resalePendingLayout;

    public final TextView resalePendingText;

    public final View resalePendingView;

    public final LinearLayout selectTicketsToSellLayout;

    /**
     * Wraps the included bar; bind looks up only its root view here and passes it on.
     */
    public final TicketReceiveBlueBarBinding ticketReceive;

    /**
     * Stores the references without checks; only bind guarantees they are non-null.
     */
    public FragmentResaleStatusBinding(LinearLayout rootLayout, CustomProgressBar progressBar, LinearLayout resaleHistoryLayout, TextView resaleHistoryText, View resaleHistoryView, RecyclerView resaleItemList, LinearLayout resalePendingEmptyLayout, LinearLayout resalePendingLayout, TextView resalePendingText, View resalePendingView, LinearLayout selectTicketsToSellLayout, TicketReceiveBlueBarBinding ticketReceive) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.resaleHistoryLayout = resaleHistoryLayout;
        this.resaleHistoryText = resaleHistoryText;
        this.resaleHistoryView = resaleHistoryView;
        this.resaleItemList = resaleItemList;
        this.resalePendingEmptyLayout = resalePendingEmptyLayout;
        this.resalePendingLayout = resalePendingLayout;
        this.resalePendingText = resalePendingText;
        this.resalePendingView = resalePendingView;
        this.selectTicketsToSellLayout = selectTicketsToSellLayout;
        this.ticketReceive = ticketReceive;
    }

    public static FragmentResaleStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets false so the parent only supplies layout params; attaching happens through
     * addView, which needs a non-null parent when attachToParent is true.
     */
    public static FragmentResaleStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_resale_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each level of nesting is entered only when the previous lookup returned non-null, so the
     * order of the checks decides which id is reported when several are missing. For example, with
     * both resaleHistoryText and resaleItemList absent, missingId stops at R.id.resaleHistoryText
     * because the lookup of resaleItemList is never reached.
     */
    public static FragmentResaleStatusBinding bind(View view) {
        // Seeded with the first id, so a missing progress bar is reported without any later
        // assignment.
        int missingId = R.id.progressBar;
        CustomProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
        if (progressBar != null) {
            missingId = R.id.resaleHistoryLayout;
            LinearLayout resaleHistoryLayout = ViewBindings.findChildViewById(view, R.id.resaleHistoryLayout);
            if (resaleHistoryLayout != null) {
                missingId = R.id.resaleHistoryText;
                TextView resaleHistoryText = ViewBindings.findChildViewById(view, R.id.resaleHistoryText);
                if (resaleHistoryText != null) {
                    missingId = R.id.resaleHistoryView;
                    View resaleHistoryView = ViewBindings.findChildViewById(view, R.id.resaleHistoryView);
                    if (resaleHistoryView != null) {
                        missingId = R.id.resaleItemList;
                        RecyclerView resaleItemList = ViewBindings.findChildViewById(view, R.id.resaleItemList);
                        if (resaleItemList != null) {
                            missingId = R.id.resalePendingEmptyLayout;
                            LinearLayout resalePendingEmptyLayout = ViewBindings.findChildViewById(view, R.id.resalePendingEmptyLayout);
                            if (resalePendingEmptyLayout != null) {
                                missingId = R.id.resalePendingLayout;
                                LinearLayout resalePendingLayout = ViewBindings.findChildViewById(view, R.id.resalePendingLayout);
                                if (resalePendingLayout != null) {
                                    missingId = R.id.resalePendingText;
                                    TextView resalePendingText = ViewBindings.findChildViewById(view, R.id.resalePendingText);
                                    if (resalePendingText != null) {
                                        missingId = R.id.resalePendingView;
                                        View resalePendingView = ViewBindings.findChildViewById(view, R.id.resalePendingView);
                                        if (resalePendingView != null) {
                                            missingId = R.id.selectTicketsToSellLayout;
                                            LinearLayout selectTicketsToSellLayout = ViewBindings.findChildViewById(view, R.id.selectTicketsToSellLayout);
                                            if (selectTicketsToSellLayout != null) {
                                                // Last lookup; the nested binding is built inside
                                                // the constructor call, only after every earlier
                                                // view exists.
                                                missingId = R.id.ticketReceive;
                                                View ticketReceive = ViewBindings.findChildViewById(view, R.id.ticketReceive);
                                                if (ticketReceive != null) {
                                                    // Casting view to LinearLayout means a root of
                                                    // another type throws ClassCastException instead of
                                                    // the missing-view exception.
                                                    return new FragmentResaleStatusBinding((LinearLayout) view, progressBar, resaleHistoryLayout, resaleHistoryText, resaleHistoryView, resaleItemList, resalePendingEmptyLayout, resalePendingLayout, resalePendingText, resalePendingView, selectTicketsToSellLayout, TicketReceiveBlueBarBinding.bind(ticketReceive));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some check failed, because the successful path returns from inside the
        // nesting; missingId then holds the id that was not found.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
