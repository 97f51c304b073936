/*
 * Gives typed access to the views of the search layout. inflate creates the tree, and bind checks
 * six required children in a fixed order, binding the included header and search bar through their
 * own classes. The returned binding holds only views that were found; the first absent one ends
 * binding with an exception that names its id.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

/**
 * Binding for the search screen: header, search bar, result list with its empty text and page loader.
 */
public final class FragmentEventSearchBinding implements ViewBinding {
    /**
     * Not looked up by id: bind passes the root view itself here, so the progress frame and the
     * layout root are the same object.
     */
    public final FrameLayout progressLayout;

    public final ProgressBar customProgressBar;

    public final RecyclerView eventSearchRecyclerview;

    public final ScreenHeaderBinding screenHeader;

    public final SearchBarBinding searchBar;

    public final TextView searchEmptyTextview;

    public final LinearLayout searchEventDetailLayout;

    public FragmentEventSearchBinding(FrameLayout progressLayout, ProgressBar customProgressBar, RecyclerView eventSearchRecyclerview, ScreenHeaderBinding screenHeader, SearchBarBinding searchBar, TextView searchEmptyTextview, LinearLayout searchEventDetailLayout) {
        this.progressLayout = progressLayout;
        this.customProgressBar = customProgressBar;
        this.eventSearchRecyclerview = eventSearchRecyclerview;
        this.screenHeader = screenHeader;
        this.searchBar = searchBar;
        this.searchEmptyTextview = searchEmptyTextview;
        this.searchEventDetailLayout = searchEventDetailLayout;
    }

    /**
     * Inflates against parent so the root gets layout params from it, but never lets the inflater
     * attach. When attachToParent is true the view is added by hand, so parent must then be
     * non-null.
     */
    public static FragmentEventSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_event_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks required children in order; missingId names the first one not found.
     */
    public static FragmentEventSearchBinding bind(View view) {
        // The progress bar is checked first. If it is absent, missingId is still
        // R.id.custom_progress_bar and the message names custom_progress_bar, whatever else is
        // missing after it, because only the first failure is reported.
        int missingId = R.id.custom_progress_bar;
        ProgressBar customProgressBar = ViewBindings.findChildViewById(view, R.id.custom_progress_bar);
        if (customProgressBar != null) {
            missingId = R.id.event_search_recyclerview;
            RecyclerView eventSearchRecyclerview = ViewBindings.findChildViewById(view, R.id.event_search_recyclerview);
            if (eventSearchRecyclerview != null) {
                missingId = R.id.screen_header;
                View screenHeaderView = ViewBindings.findChildViewById(view, R.id.screen_header);
                if (screenHeaderView != null) {
                    // Header and search bar are bound as they are found, before the empty text and
                    // the detail layout are checked.
                    ScreenHeaderBinding screenHeader = ScreenHeaderBinding.bind(screenHeaderView);
                    missingId = R.id.search_bar;
                    View searchBarView = ViewBindings.findChildViewById(view, R.id.search_bar);
                    if (searchBarView != null) {
                        SearchBarBinding searchBar = SearchBarBinding.bind(searchBarView);
                        missingId = R.id.search_empty_textview;
                        TextView searchEmptyTextview = ViewBindings.findChildViewById(view, R.id.search_empty_textview);
                        if (searchEmptyTextview != null) {
                            missingId = R.id.search_event_detail_layout;
                            LinearLayout searchEventDetailLayout = ViewBindings.findChildViewById(view, R.id.search_event_detail_layout);
                            if (searchEventDetailLayout != null) {
                                // Cast without a check: the view given to bind must be the
                                // FrameLayout root of fragment_event_search.
                                return new FragmentEventSearchBinding((FrameLayout) view, customProgressBar, eventSearchRecyclerview, screenHeader, searchBar, searchEmptyTextview, searchEventDetailLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        // Returns progressLayout, the same view that bind received.
        return this.progressLayout;
    }
}
