/*
 * Binds the home navigation layout. Both inflate overloads build
 * R.layout.activity_home_navigation, optionally add it to a parent, and pass it to bind. bind
 * requires bottom_navigation, frame_layout and progress_bar beneath the root, and keeps all but
 * frame_layout. A missing id ends in a NullPointerException naming it, and a root that is not a
 * ConstraintLayout ends in a ClassCastException.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.ui.CustomProgressBar;

public final class ActivityHomeNavigationBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final BottomNavigationView bottomNavigation;

    public final CustomProgressBar progressBar;

    public ActivityHomeNavigationBinding(
            ConstraintLayout rootLayout,
            BottomNavigationView bottomNavigation,
            CustomProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.bottomNavigation = bottomNavigation;
        this.progressBar = progressBar;
    }

    public static ActivityHomeNavigationBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the addView branch is never reached through this
        // overload.
        return inflate(inflater, null, false);
    }

    public static ActivityHomeNavigationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the root gets LayoutParams from it; attachToRoot stays
        // false, and the add, when asked for, is done by hand below.
        View view = inflater.inflate(R.layout.activity_home_navigation, parent, false);
        if (attachToParent) {
            // Runs before bind, so if bind throws, the view is already in the parent; a true flag
            // with a null parent throws NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The fragments go into R.id.frame_layout, which is required but not kept here.
     */
    public static ActivityHomeNavigationBinding bind(View view) {
        // Lookups run in the order bottom_navigation, frame_layout, progress_bar and stop at the
        // first absent one, whose id is then left in missingId.
        int missingId = R.id.bottom_navigation;
        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(view, R.id.bottom_navigation);
        if (bottomNavigation != null) {
            missingId = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.frame_layout);
            if (frameLayout != null) {
                missingId = R.id.progress_bar;
                CustomProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
                if (progressBar != null) {
                    return new ActivityHomeNavigationBinding((ConstraintLayout) view, bottomNavigation, progressBar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
