/*
 * Exposes the help screen's views as typed final fields. inflate creates the layout tree and
 * passes its root to bind. bind looks up the four row layouts and then the included ticket receive
 * bar, which it binds through TicketReceiveBlueBarBinding. Only when all five are found is a
 * binding returned; the first absent one ends binding with an exception.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

/**
 * Binding for the drawer help screen: ticket receive bar and the four help rows.
 */
public final class FragmentHelpBinding implements ViewBinding {
    /**
     * The LinearLayout root that bind received; getRoot returns it.
     */
    public final LinearLayout rootLayout;

    public final LinearLayout faqLayout;

    public final LinearLayout instructionsLayout;

    public final LinearLayout privacyLayout;

    public final LinearLayout termsLayout;

    public final TicketReceiveBlueBarBinding ticketReceive;

    public FragmentHelpBinding(LinearLayout rootLayout, LinearLayout faqLayout, LinearLayout instructionsLayout, LinearLayout privacyLayout, LinearLayout termsLayout, TicketReceiveBlueBarBinding ticketReceive) {
        this.rootLayout = rootLayout;
        this.faqLayout = faqLayout;
        this.instructionsLayout = instructionsLayout;
        this.privacyLayout = privacyLayout;
        this.termsLayout = termsLayout;
        this.ticketReceive = ticketReceive;
    }

    /**
     * Passes parent so the inflater can create layout params, but attaches only through addView
     * below. A true attachToParent therefore needs a non-null parent.
     */
    public static FragmentHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_help, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks required children in order; missingId names the first one not found.
     */
    public static FragmentHelpBinding bind(View view) {
        // Example: with faq_layout and instructions_layout present but privacy_layout absent,
        // missingId has just been set to R.id.privacy_layout. The nested ifs then fall through and
        // the message names privacy_layout, while terms_layout and ticket_receive are never looked
        // up.
        int missingId = R.id.faq_layout;
        LinearLayout faqLayout = ViewBindings.findChildViewById(view, R.id.faq_layout);
        if (faqLayout != null) {
            missingId = R.id.instructions_layout;
            LinearLayout instructionsLayout = ViewBindings.findChildViewById(view, R.id.instructions_layout);
            if (instructionsLayout != null) {
                missingId = R.id.privacy_layout;
                LinearLayout privacyLayout = ViewBindings.findChildViewById(view, R.id.privacy_layout);
                if (privacyLayout != null) {
                    missingId = R.id.terms_layout;
                    LinearLayout termsLayout = ViewBindings.findChildViewById(view, R.id.terms_layout);
                    if (termsLayout != null) {
                        missingId = R.id.ticket_receive;
                        View ticketReceiveView = ViewBindings.findChildViewById(view, R.id.ticket_receive);
                        if (ticketReceiveView != null) {
                            TicketReceiveBlueBarBinding ticketReceive = TicketReceiveBlueBarBinding.bind(ticketReceiveView);
                            // The root is cast to LinearLayout without a check, so a view of
                            // another type fails with ClassCastException.
                            return new FragmentHelpBinding((LinearLayout) view, faqLayout, instructionsLayout, privacyLayout, termsLayout, ticketReceive);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
