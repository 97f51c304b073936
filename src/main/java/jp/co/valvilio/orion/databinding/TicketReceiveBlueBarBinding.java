/*
 * Binds a bar laid out in a ConstraintLayout. bind requires a ticket_accept TextView and a
 * ticket_accept_layout LinearLayout, keeps only the latter, and throws NullPointerException naming
 * the first absent id. ActivityAccountInfoBinding creates it on its ticket_receive child.
 */
package jp.co.valvilio.orion.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

public final class TicketReceiveBlueBarBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final LinearLayout acceptLayout;

    public TicketReceiveBlueBarBinding(ConstraintLayout rootLayout, LinearLayout acceptLayout) {
        this.rootLayout = rootLayout;
        this.acceptLayout = acceptLayout;
    }

    public static TicketReceiveBlueBarBinding bind(View view) {
        int missingId = R.id.ticket_accept;
        // ticket_accept must exist and be a TextView but is dropped, so only acceptLayout is
        // reachable through this binding.
        if(((TextView)ViewBindings.findChildViewById(view, R.id.ticket_accept)) != null) {
            missingId = R.id.ticket_accept_layout;
            LinearLayout acceptLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.ticket_accept_layout);
            if(acceptLayout != null) {
                return new TicketReceiveBlueBarBinding(((ConstraintLayout)view), acceptLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
