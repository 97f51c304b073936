/*
 * Maps the notices layout onto typed fields. inflate creates the tree, and bind looks up the
 * notice container, the list and the year selector layout and text in a fixed order. It returns a
 * binding only when all four exist; the first missing one ends binding with an exception naming
 * its id. The root frame is not looked up but taken from the view bind received.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

/**
 * Binding for the notices tab: the year selector above the notice list.
 */
public final class FragmentNoticesBinding implements ViewBinding {
    /**
     * Root of the layout and also the progress frame: bind fills it with the view it was given,
     * and getRoot returns it.
     */
    public final FrameLayout progressLayout;

    public final LinearLayout noticeLayout;

    public final RecyclerView recyclerView;

    public final LinearLayout yearSelectionLayout;

    public final TextView yearSelectionText;

    public FragmentNoticesBinding(FrameLayout progressLayout, LinearLayout noticeLayout, RecyclerView recyclerView, LinearLayout yearSelectionLayout, TextView yearSelectionText) {
        this.progressLayout = progressLayout;
        this.noticeLayout = noticeLayout;
        this.recyclerView = recyclerView;
        this.yearSelectionLayout = yearSelectionLayout;
        this.yearSelectionText = yearSelectionText;
    }

    /**
     * Inflates against parent for layout params only; attaching is done by addView, so a true
     * attachToParent needs a non-null parent.
     */
    public static FragmentNoticesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_notices, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks required children in order; missingId names the first one not found.
     */
    public static FragmentNoticesBinding bind(View view) {
        // Example: with notice_layout and recycler_view found but year_selection_layout absent,
        // missingId stays R.id.year_selection_layout. year_selection_text is then not looked up,
        // and the message names year_selection_layout.
        int missingId = R.id.notice_layout;
        LinearLayout noticeLayout = ViewBindings.findChildViewById(view, R.id.notice_layout);
        if (noticeLayout != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view);
            if (recyclerView != null) {
                missingId = R.id.year_selection_layout;
                LinearLayout yearSelectionLayout = ViewBindings.findChildViewById(view, R.id.year_selection_layout);
                if (yearSelectionLayout != null) {
                    missingId = R.id.year_selection_text;
                    TextView yearSelectionText = ViewBindings.findChildViewById(view, R.id.year_selection_text);
                    if (yearSelectionText != null) {
                        // Unchecked cast: the root must be a FrameLayout, or this fails with
                        // ClassCastException.
                        return new FragmentNoticesBinding((FrameLayout) view, noticeLayout, recyclerView, yearSelectionLayout, yearSelectionText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.progressLayout;
    }
}
