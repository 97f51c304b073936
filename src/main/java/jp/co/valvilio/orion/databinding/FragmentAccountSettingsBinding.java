/*
 * Binds the fragment_account_settings layout: account settings and logout texts, a ProgressBar and
 * a nested ticket-receive bar. inflate produces the tree and calls bind. bind finds the four
 * children in order, then wraps the bar view with TicketReceiveBlueBarBinding.bind before it
 * creates the instance. getRoot returns the FrameLayout root that bind received.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

/**
 * View binding of layout/fragment_account_settings.xml.
 */
public final class FragmentAccountSettingsBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TextView accountSettings;

    public final TextView logout;

    public final ProgressBar progressBar;

    /**
     * Nested binding built from the view with ID ticket_receive once all lookups in bind have
     * succeeded.
     */
    public final TicketReceiveBlueBarBinding ticketReceive;

    public FragmentAccountSettingsBinding(FrameLayout rootView, TextView accountSettings, TextView logout, ProgressBar progressBar, TicketReceiveBlueBarBinding ticketReceive) {
        this.rootView = rootView;
        this.accountSettings = accountSettings;
        this.logout = logout;
        this.progressBar = progressBar;
        this.ticketReceive = ticketReceive;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentAccountSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAccountSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below attaches only when asked and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAccountSettingsBinding bind(View rootView) {
        // id holds the ID being searched. For example, if account_settings and logout are found
        // but progress_bar is absent, the break leaves id at R.id.progress_bar and the message
        // names it.
        int id;
        missingId: {
            id = R.id.account_settings;
            TextView accountSettings = ViewBindings.findChildViewById(rootView, id);
            if (accountSettings == null) {
                break missingId;
            }
            id = R.id.logout;
            TextView logout = ViewBindings.findChildViewById(rootView, id);
            if (logout == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.ticket_receive;
            View ticketReceiveView = ViewBindings.findChildViewById(rootView, id);
            if (ticketReceiveView == null) {
                break missingId;
            }
            // Runs only after every lookup has succeeded. An exception from this call propagates,
            // and no binding is returned.
            TicketReceiveBlueBarBinding ticketReceive = TicketReceiveBlueBarBinding.bind(ticketReceiveView);
            // The root cast to FrameLayout throws ClassCastException for any other root type.
            return new FragmentAccountSettingsBinding((FrameLayout) rootView, accountSettings, logout, progressBar, ticketReceive);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
