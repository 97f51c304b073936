package jp.co.valvilio.orion.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the account info screen; the nested blue bar keeps its own binding rather
 * than flattened fields.
 */
public final class ActivityAccountInfoBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView imageView;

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
        // The root is the same LinearLayout passed to the constructor, never a copy or wrapper.
        return this.rootLayout;
    }
}
