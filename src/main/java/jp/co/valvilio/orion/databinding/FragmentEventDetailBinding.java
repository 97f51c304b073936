/*
 * Wraps the views of the event detail layout so callers reach them as typed final fields instead
 * of repeated id lookups. inflate builds the view tree and hands its root to bind. bind finds each
 * required child in a fixed order and binds the included header and search bar through their own
 * binding classes. It returns a binding only when every child was found; the first absent child
 * stops binding with an exception that names its id.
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

/**
 * Binding for the event detail screen: header, search bar, pull to refresh around the scrolled widget list, the Pitari banner and the top page button.
 */
public final class FragmentEventDetailBinding implements ViewBinding {
    /**
     * Root of the layout. bind fills it with the view it was given, cast to FrameLayout, and
     * getRoot returns it.
     */
    public final FrameLayout eventDetailContainer;

    public final SwipeRefreshLayout eventDetailPullToRefresh;

    public final NestedScrollView eventDetailScrollView;

    public final RecyclerView eventRecyclerview;

    public final ImageView pitariAdImage;

    /**
     * Nested binding over the included header, built from the view found under screen_header.
     */
    public final ScreenHeaderBinding screenHeader;

    public final SearchBarBinding searchBar;

    public final LinearLayout topPageLayout;

    public FragmentEventDetailBinding(FrameLayout eventDetailContainer, SwipeRefreshLayout eventDetailPullToRefresh, NestedScrollView eventDetailScrollView, RecyclerView eventRecyclerview, ImageView pitariAdImage, ScreenHeaderBinding screenHeader, SearchBarBinding searchBar, LinearLayout topPageLayout) {
        this.eventDetailContainer = eventDetailContainer;
        this.eventDetailPullToRefresh = eventDetailPullToRefresh;
        this.eventDetailScrollView = eventDetailScrollView;
        this.eventRecyclerview = eventRecyclerview;
        this.pitariAdImage = pitariAdImage;
        this.screenHeader = screenHeader;
        this.searchBar = searchBar;
        this.topPageLayout = topPageLayout;
    }

    /**
     * Inflates against parent so LayoutInflater can create layout params for the root, but passes
     * false so the inflater never attaches the view itself. Any attaching happens next through
     * addView, so parent must not be null when attachToParent is true.
     */
    public static FragmentEventDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_event_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks required children in order; missingId names the first one not found.
     */
    public static FragmentEventDetailBinding bind(View view) {
        // missingId is set to each id just before that id is looked up, so when a lookup returns
        // null the throw below names exactly that child. For example, if pull to refresh and the
        // scroll view are found but event_recyclerview is not, missingId is still
        // R.id.event_recyclerview when the branches fall through.
        int missingId = R.id.event_detail_pull_to_refresh;
        SwipeRefreshLayout eventDetailPullToRefresh = ViewBindings.findChildViewById(view, R.id.event_detail_pull_to_refresh);
        if (eventDetailPullToRefresh != null) {
            missingId = R.id.event_detail_scroll_view;
            NestedScrollView eventDetailScrollView = ViewBindings.findChildViewById(view, R.id.event_detail_scroll_view);
            if (eventDetailScrollView != null) {
                missingId = R.id.event_recyclerview;
                RecyclerView eventRecyclerview = ViewBindings.findChildViewById(view, R.id.event_recyclerview);
                if (eventRecyclerview != null) {
                    missingId = R.id.pitari_ad_image;
                    ImageView pitariAdImage = ViewBindings.findChildViewById(view, R.id.pitari_ad_image);
                    if (pitariAdImage != null) {
                        missingId = R.id.screen_header;
                        View screenHeaderView = ViewBindings.findChildViewById(view, R.id.screen_header);
                        if (screenHeaderView != null) {
                            // The header is bound as soon as it is found, so
                            // ScreenHeaderBinding.bind runs before search_bar is checked.
                            ScreenHeaderBinding screenHeader = ScreenHeaderBinding.bind(screenHeaderView);
                            missingId = R.id.search_bar;
                            View searchBarView = ViewBindings.findChildViewById(view, R.id.search_bar);
                            if (searchBarView != null) {
                                SearchBarBinding searchBar = SearchBarBinding.bind(searchBarView);
                                missingId = R.id.top_page_layout;
                                LinearLayout topPageLayout = ViewBindings.findChildViewById(view, R.id.top_page_layout);
                                if (topPageLayout != null) {
                                    // The root is cast without a check, so bind accepts only the
                                    // top view of fragment_event_detail, which must be a
                                    // FrameLayout. Any other view type fails with
                                    // ClassCastException.
                                    return new FragmentEventDetailBinding((FrameLayout) view, eventDetailPullToRefresh, eventDetailScrollView, eventRecyclerview, pitariAdImage, screenHeader, searchBar, topPageLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the id into a name of
        // the form package:id/entry for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.eventDetailContainer;
    }
}
