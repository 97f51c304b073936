/*
 * Wraps the activity_resale_confirm layout. inflate creates the view tree and passes its root to
 * bind, which requires the back arrow, progress bar and recycler view before it builds the
 * binding. The instance only holds references, and getRoot returns the same LinearLayout that bind
 * was given.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

/**
 * Binding for the resale confirmation screen: back arrow, the list of performance, tickets and amounts, and a progress bar.
 */
public final class ActivityResaleConfirmBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView backIv;

    public final ProgressBar progressBar;

    public final RecyclerView resaleRecyclerView;

    public ActivityResaleConfirmBinding(LinearLayout rootLayout, ImageView backIv, ProgressBar progressBar, RecyclerView resaleRecyclerView) {
        this.rootLayout = rootLayout;
        this.backIv = backIv;
        this.progressBar = progressBar;
        this.resaleRecyclerView = resaleRecyclerView;
    }

    public static ActivityResaleConfirmBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from the XML are not turned into
        // layout parameters, and the root is never attached.
        return inflate(inflater, null, false);
    }

    public static ActivityResaleConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment happens through addView after inflation, not inside the inflater. parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_resale_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityResaleConfirmBinding bind(View view) {
        // Lookups run in a fixed order and stop at the first absent view. missingId then holds
        // that view's ID and the exception message carries its resource name. For example, the
        // message names resaleRecyclerView when only the list is missing.
        int missingId = R.id.backIv;
        ImageView backIv = ViewBindings.findChildViewById(view, R.id.backIv);
        if (backIv != null) {
            missingId = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
            if (progressBar != null) {
                missingId = R.id.resaleRecyclerView;
                RecyclerView resaleRecyclerView = ViewBindings.findChildViewById(view, R.id.resaleRecyclerView);
                if (resaleRecyclerView != null) {
                    return new ActivityResaleConfirmBinding((LinearLayout) view, backIv, progressBar, resaleRecyclerView);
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
