/*
 * Gives fragments helpers that reach their host. Errors and the ticket banner are delegated to
 * BaseActivity, and the action bar is set up through AppCompatActivity. Each helper checks the
 * host type first, so with another host, or none, it does nothing.
 */
package jp.co.valvilio.orion.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import jp.co.valvilio.orion.common.ErrorManager;

/**
 * Base of the app's fragments: errors, the ticket-receive bar and the action bar go through the
 * hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Shows the error in the host's dialog; nothing happens while the fragment is detached.
     */
    public void showErrorFromManager(ErrorManager errorManager) {
        // getActivity is null when detached and instanceof is false for null, so no separate null
        // check is needed.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showErrorFromManager(errorManager);
        }
    }

    /**
     * Shows the ticket-receive bar when tickets are waiting to be received, else hides it.
     */
    public void updateTicketBanner(LinearLayout layout, Context context) {
        // Uses the context the caller passes in; only a BaseActivity can update the banner.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).updateTicketBanner(layout, context);
        }
    }

    /**
     * Shows the host's action bar.
     */
    public void setActionBar(Context context) {
        if (context instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
                // a custom title view another screen set (the resale status) would hide this screen's title
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
            }
        }
    }

    /**
     * Shows the host's action bar with the given title.
     */
    public void setActionBarWithTitle(String title, Context context) {
        // Runs setActionBar first so that title display is enabled before the title is set.
        setActionBar(context);
        if (context instanceof Activity) {
            ((Activity) context).setTitle(title);
        }
    }
}
