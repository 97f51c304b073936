package jp.co.valvilio.orion.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import jp.co.valvilio.orion.ui.CustomProgressBar;

/**
 * Holds the home navigation screen's views; every field is final and fixed for the binding's
 * lifetime.
 */
public final class ActivityHomeNavigationBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final BottomNavigationView bottomNavigation;

    /**
     * The custom progress bar type must match the layout's declared class, or the cast that builds
     * this binding fails.
     */
    public final CustomProgressBar progressBar;

    public ActivityHomeNavigationBinding(
            ConstraintLayout rootLayout,
            BottomNavigationView bottomNavigation,
            CustomProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.bottomNavigation = bottomNavigation;
        this.progressBar = progressBar;
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
