/*
 * Turns the home layout's view tree into one object with a typed final field per required view.
 * inflate creates the tree, and bind resolves nine children in a fixed order, starting with the
 * search bar, which it binds at once through SearchBarBinding. If any lookup fails, binding stops
 * and an exception names the missing id. A partly filled binding is never returned, so every field
 * of a returned binding holds a view that was found.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.ui.AutoScrollViewPager;

/**
 * Binding for the home tab: search bar, banner pager with its dots, emergency notices, the Pitari
 * image and the featured events; the root frame also holds the progress indicator.
 */
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * The root view given to bind, cast to FrameLayout; getRoot returns it.
     */
    public final FrameLayout homeRootLayout;

    public final SearchBarBinding searchBar;

    public final SwipeRefreshLayout homePullToRefresh;

    public final NestedScrollView homeNestedScrollView;

    /**
     * Found with the same generic lookup as the other children, but assigned as
     * AutoScrollViewPager. The view under view_pager must be that class, or the assignment fails
     * with ClassCastException.
     */
    public final AutoScrollViewPager viewPager;

    public final LinearLayout sliderDotsLayout;

    public final RecyclerView emergencyNoticeRecyclerView;

    public final ImageView pitariAdImage;

    public final LinearLayout featuredEventLayout;

    public final RecyclerView featuredEventsMain;

    public FragmentHomeBinding(FrameLayout homeRootLayout, SearchBarBinding searchBar,
            SwipeRefreshLayout homePullToRefresh, NestedScrollView homeNestedScrollView,
            AutoScrollViewPager viewPager, LinearLayout sliderDotsLayout,
            RecyclerView emergencyNoticeRecyclerView, ImageView pitariAdImage,
            LinearLayout featuredEventLayout, RecyclerView featuredEventsMain) {
        this.homeRootLayout = homeRootLayout;
        this.searchBar = searchBar;
        this.homePullToRefresh = homePullToRefresh;
        this.homeNestedScrollView = homeNestedScrollView;
        this.viewPager = viewPager;
        this.sliderDotsLayout = sliderDotsLayout;
        this.emergencyNoticeRecyclerView = emergencyNoticeRecyclerView;
        this.pitariAdImage = pitariAdImage;
        this.featuredEventLayout = featuredEventLayout;
        this.featuredEventsMain = featuredEventsMain;
    }

    /**
     * Inflates against parent so the root can take layout params from it, yet never attaches
     * inside the inflater. When attachToParent is true the view is added through addView, which
     * needs a non-null parent.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each nested if runs only when the previous lookup succeeded, so children later in the chain
     * are never searched once an earlier one is missing.
     */
    public static FragmentHomeBinding bind(View view) {
        // missingId always holds the id of the lookup in progress. Example: if everything up to
        // pitari_ad_image is found but featured_event_layout is absent, missingId is
        // R.id.featured_event_layout when control falls out of the ifs, and featured_events_main
        // is never looked up.
        int missingId = R.id.search_bar;
        View searchBarView = ViewBindings.findChildViewById(view, R.id.search_bar);
        if (searchBarView != null) {
            // Bound right after it is found, so SearchBarBinding.bind runs before any other child
            // is checked.
            SearchBarBinding searchBar = SearchBarBinding.bind(searchBarView);
            missingId = R.id.home_pull_to_refresh;
            SwipeRefreshLayout homePullToRefresh = ViewBindings.findChildViewById(view, R.id.home_pull_to_refresh);
            if (homePullToRefresh != null) {
                missingId = R.id.home_nested_scroll_view;
                NestedScrollView homeNestedScrollView = ViewBindings.findChildViewById(view, R.id.home_nested_scroll_view);
                if (homeNestedScrollView != null) {
                    missingId = R.id.view_pager;
                    AutoScrollViewPager viewPager = ViewBindings.findChildViewById(view, R.id.view_pager);
                    if (viewPager != null) {
                        missingId = R.id.slider_dots_layout;
                        LinearLayout sliderDotsLayout = ViewBindings.findChildViewById(view, R.id.slider_dots_layout);
                        if (sliderDotsLayout != null) {
                            missingId = R.id.emergency_notice_recycler_view;
                            RecyclerView emergencyNoticeRecyclerView = ViewBindings.findChildViewById(view, R.id.emergency_notice_recycler_view);
                            if (emergencyNoticeRecyclerView != null) {
                                missingId = R.id.pitari_ad_image;
                                ImageView pitariAdImage = ViewBindings.findChildViewById(view, R.id.pitari_ad_image);
                                if (pitariAdImage != null) {
                                    missingId = R.id.featured_event_layout;
                                    LinearLayout featuredEventLayout = ViewBindings.findChildViewById(view, R.id.featured_event_layout);
                                    if (featuredEventLayout != null) {
                                        missingId = R.id.featured_events_main;
                                        RecyclerView featuredEventsMain = ViewBindings.findChildViewById(view, R.id.featured_events_main);
                                        if (featuredEventsMain != null) {
                                            // Reached only after all nine lookups returned
                                            // non-null. The cast assumes the root is a
                                            // FrameLayout.
                                            return new FragmentHomeBinding((FrameLayout) view, searchBar, homePullToRefresh,
                                                    homeNestedScrollView, viewPager, sliderDotsLayout, emergencyNoticeRecyclerView,
                                                    pitariAdImage, featuredEventLayout, featuredEventsMain);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup. getResourceName gives package:id/entry for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.homeRootLayout;
    }
}
