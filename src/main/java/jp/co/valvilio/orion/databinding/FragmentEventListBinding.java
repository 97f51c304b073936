/*
 * Carries the views of a genre's event list as final fields, with the header and search bar held
 * as their own nested bindings, and reports rootLayout as the view root.
 */
package jp.co.valvilio.orion.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a genre's event list; EventListFragment looks the views up itself and passes them
 * in. The root frame also serves as the progress container.
 */
public final class FragmentEventListBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public final RecyclerView eventList;

    public final SwipeRefreshLayout eventListPullToRefresh;

    public final TextView featuredEventText;

    public final FrameLayout eventListContainer;

    public final ScreenHeaderBinding screenHeader;

    public final SearchBarBinding searchBar;

    /**
     * Stores each argument as given, with no null or type checks, so whatever the caller passes,
     * null included, is what the fields and getRoot expose.
     */
    public FragmentEventListBinding(FrameLayout rootLayout, RecyclerView eventList,
            SwipeRefreshLayout eventListPullToRefresh, TextView featuredEventText,
            FrameLayout eventListContainer, ScreenHeaderBinding screenHeader, SearchBarBinding searchBar) {
        this.rootLayout = rootLayout;
        this.eventList = eventList;
        this.eventListPullToRefresh = eventListPullToRefresh;
        this.featuredEventText = featuredEventText;
        this.eventListContainer = eventListContainer;
        this.screenHeader = screenHeader;
        this.searchBar = searchBar;
    }

    @Override  // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        // Returns the first constructor argument, not eventListContainer.
        return this.rootLayout;
    }
}
