/*
 * Holds typed references to the account info screen's views. inflate builds
 * R.layout.activity_account_info with no parent and hands it to bind. bind finds the back image
 * and the ticket_receive child, then wraps that child in a nested TicketReceiveBlueBarBinding. It
 * throws NullPointerException naming the first id that is absent.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

public final class ActivityAccountInfoBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView imageView;

    /**
     * Built by TicketReceiveBlueBarBinding.bind on the ticket_receive view, so that layout's own
     * required ids are also checked during this class's bind, and a failure there names the nested
     * id.
     */
    public final TicketReceiveBlueBarBinding ticketReceiveBlueBar;

    public ActivityAccountInfoBinding(
            LinearLayout rootLayout,
            ImageView imageView,
            TicketReceiveBlueBarBinding ticketReceiveBlueBar) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.ticketReceiveBlueBar = ticketReceiveBlueBar;
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    public static ActivityAccountInfoBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no LayoutParams from its layout_ attributes, and this
        // class has no overload that attaches to a parent.
        return bind(inflater.inflate(R.layout.activity_account_info, null, false));
    }

    public static ActivityAccountInfoBinding bind(View view) {
        // missingId is set before each lookup, so the exception names the id that just failed;
        // with back present and ticket_receive absent, the message names ticket_receive.
        int missingId = R.id.back;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.back);
        if (imageView != null) {
            missingId = R.id.ticket_receive;
            View ticketReceive = ViewBindings.findChildViewById(view, R.id.ticket_receive);
            if (ticketReceive != null) {
                return new ActivityAccountInfoBinding((LinearLayout) view, imageView, TicketReceiveBlueBarBinding.bind(ticketReceive));
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
