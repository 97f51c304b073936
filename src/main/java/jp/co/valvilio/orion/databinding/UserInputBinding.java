/*
 * Binds every view of the user-input layout under a FrameLayout root: the back image, the badge,
 * the product, item and seat texts, the progress bar, the receive, reject, return and revoke
 * actions, and the receive texts. inflate builds R.layout.user_input and defers to bind, which
 * resolves nineteen ids in a fixed order. If an id is not found, bind throws a
 * NullPointerException naming the first one. Only ticket_header is a nested layout: bind passes
 * its root to TicketDetailHeaderBinding.bind partway through the lookups, and every other entry is
 * stored as the view itself.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

/**
 * View binding of layout/user_input.xml.
 */
public final class UserInputBinding implements ViewBinding {
    /**
     * The root cast from the view given to bind; getRoot returns it.
     */
    public final FrameLayout rootView;

    public final ImageView back;

    public final TextView cornerCountBadge;

    public final TextView itemName;

    public final TextView productName;

    public final TextView productPrice;

    /**
     * A plain android.widget.ProgressBar, whereas TicketListBinding keeps a CustomProgressBar
     * under R.id.progress_bar; the class declared in this layout must be assignable to ProgressBar
     * or the assignment in bind throws ClassCastException.
     */
    public final ProgressBar progressBar;

    public final TextView receiveLater;

    public final TextView rejectTicket;

    public final TextView returnTicket;

    public final TextView revokeReject;

    public final TextView seatName;

    public final TextView seeNextTicket;

    /**
     * Nested binding built from the view found under R.id.ticket_header.
     */
    public final TicketDetailHeaderBinding ticketHeader;

    /**
     * A plain TextView, not the TicketReceiveBlueBarBinding that other bindings in this package
     * keep under the same name, so it has no nested fields.
     */
    public final TextView ticketReceive;

    public final TextView ticketReceiveHeaderText;

    public final TextView ticketReceiveText1;

    public final TextView ticketReceiveText2;

    public final TextView ticketReceiveTitle;

    public final LinearLayout userInputLayout;

    /**
     * Stores all twenty references without checks; only bind guarantees they are non-null.
     */
    public UserInputBinding(FrameLayout rootView, ImageView back, TextView cornerCountBadge, TextView itemName, TextView productName, TextView productPrice, ProgressBar progressBar, TextView receiveLater, TextView rejectTicket, TextView returnTicket, TextView revokeReject, TextView seatName, TextView seeNextTicket, TicketDetailHeaderBinding ticketHeader, TextView ticketReceive, TextView ticketReceiveHeaderText, TextView ticketReceiveText1, TextView ticketReceiveText2, TextView ticketReceiveTitle, LinearLayout userInputLayout) {
        this.rootView = rootView;
        this.back = back;
        this.cornerCountBadge = cornerCountBadge;
        this.itemName = itemName;
        this.productName = productName;
        this.productPrice = productPrice;
        this.progressBar = progressBar;
        this.receiveLater = receiveLater;
        this.rejectTicket = rejectTicket;
        this.returnTicket = returnTicket;
        this.revokeReject = revokeReject;
        this.seatName = seatName;
        this.seeNextTicket = seeNextTicket;
        this.ticketHeader = ticketHeader;
        this.ticketReceive = ticketReceive;
        this.ticketReceiveHeaderText = ticketReceiveHeaderText;
        this.ticketReceiveText1 = ticketReceiveText1;
        this.ticketReceiveText2 = ticketReceiveText2;
        this.ticketReceiveTitle = ticketReceiveTitle;
        this.userInputLayout = userInputLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given container-derived layout
     * params.
     */
    public static UserInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * false is passed to the inflater so the parent only supplies layout params; addView attaches
     * the root afterwards and needs a non-null parent when attachToParent is true.
     */
    public static UserInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.user_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With nineteen checks in sequence, the reported id depends on their order: if both
     * reject_ticket and seat_name are missing, the break at reject_ticket leaves id at
     * R.id.reject_ticket and seat_name is never looked up.
     */
    public static UserInputBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.corner_count_badge;
            TextView cornerCountBadge = ViewBindings.findChildViewById(rootView, id);
            if (cornerCountBadge == null) {
                break missingId;
            }
            id = R.id.item_name;
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }
            id = R.id.product_name;
            TextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) {
                break missingId;
            }
            id = R.id.product_price;
            TextView productPrice = ViewBindings.findChildViewById(rootView, id);
            if (productPrice == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.receive_later;
            TextView receiveLater = ViewBindings.findChildViewById(rootView, id);
            if (receiveLater == null) {
                break missingId;
            }
            id = R.id.reject_ticket;
            TextView rejectTicket = ViewBindings.findChildViewById(rootView, id);
            if (rejectTicket == null) {
                break missingId;
            }
            id = R.id.return_ticket;
            TextView returnTicket = ViewBindings.findChildViewById(rootView, id);
            if (returnTicket == null) {
                break missingId;
            }
            id = R.id.revoke_reject;
            TextView revokeReject = ViewBindings.findChildViewById(rootView, id);
            if (revokeReject == null) {
                break missingId;
            }
            id = R.id.seat_name;
            TextView seatName = ViewBindings.findChildViewById(rootView, id);
            if (seatName == null) {
                break missingId;
            }
            id = R.id.see_next_ticket;
            TextView seeNextTicket = ViewBindings.findChildViewById(rootView, id);
            if (seeNextTicket == null) {
                break missingId;
            }
            id = R.id.ticket_header;
            View ticketHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (ticketHeaderView == null) {
                break missingId;
            }
            // Built as soon as the header root is found and before the six lookups after it; if
            // any of those fails, this binding is dropped when the method throws.
            TicketDetailHeaderBinding ticketHeader = TicketDetailHeaderBinding.bind(ticketHeaderView);
            id = R.id.ticket_receive;
            TextView ticketReceive = ViewBindings.findChildViewById(rootView, id);
            if (ticketReceive == null) {
                break missingId;
            }
            id = R.id.ticket_receive_header_text;
            TextView ticketReceiveHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (ticketReceiveHeaderText == null) {
                break missingId;
            }
            id = R.id.ticket_receive_text1;
            TextView ticketReceiveText1 = ViewBindings.findChildViewById(rootView, id);
            if (ticketReceiveText1 == null) {
                break missingId;
            }
            id = R.id.ticket_receive_text2;
            TextView ticketReceiveText2 = ViewBindings.findChildViewById(rootView, id);
            if (ticketReceiveText2 == null) {
                break missingId;
            }
            id = R.id.ticket_receive_title;
            TextView ticketReceiveTitle = ViewBindings.findChildViewById(rootView, id);
            if (ticketReceiveTitle == null) {
                break missingId;
            }
            // Last lookup; this inner LinearLayout is a different view from the FrameLayout root
            // that getRoot returns.
            id = R.id.user_input_layout;
            LinearLayout userInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (userInputLayout == null) {
                break missingId;
            }
            // The cast requires a FrameLayout root, or ClassCastException is thrown here.
            return new UserInputBinding((FrameLayout) rootView, back, cornerCountBadge, itemName, productName, productPrice, progressBar, receiveLater, rejectTicket, returnTicket, revokeReject, seatName, seeNextTicket, ticketHeader, ticketReceive, ticketReceiveHeaderText, ticketReceiveText1, ticketReceiveText2, ticketReceiveTitle, userInputLayout);
        }
        // Reached only through a break, with id holding the id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
