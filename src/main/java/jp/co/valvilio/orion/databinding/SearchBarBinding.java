/*
 * Binds a search bar whose LinearLayout root holds a DelayAutoCompleteTextView input, a search
 * icon, a loading ProgressBar, a clear image and an inner search_layout. bind checks those five
 * ids in order and keeps four of them. It stores the root twice, as rootLayout and
 * searchContainer. The first missing id ends in a NullPointerException naming it.
 */
package jp.co.valvilio.orion.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.search.DelayAutoCompleteTextView;

public final class SearchBarBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final DelayAutoCompleteTextView eventSearchInput;

    public final ImageView eventSearchIcon;

    /**
     * When built by bind, this is the same object as rootLayout, so a visibility or listener
     * change through either field affects the whole bar.
     */
    public final LinearLayout searchContainer;

    public final ImageView searchClear;

    public final LinearLayout searchLayout;

    public SearchBarBinding(
            LinearLayout rootLayout,
            DelayAutoCompleteTextView eventSearchInput,
            ImageView eventSearchIcon,
            LinearLayout searchContainer,
            ImageView searchClear,
            LinearLayout searchLayout) {
        this.rootLayout = rootLayout;
        this.eventSearchInput = eventSearchInput;
        this.eventSearchIcon = eventSearchIcon;
        this.searchContainer = searchContainer;
        this.searchClear = searchClear;
        this.searchLayout = searchLayout;
    }

    public static SearchBarBinding bind(View view) {
        int missingId = R.id.event_search;
        // The cast requires DelayAutoCompleteTextView or a subclass; a plain AutoCompleteTextView
        // at event_search fails with ClassCastException.
        DelayAutoCompleteTextView eventSearchInput = (DelayAutoCompleteTextView)ViewBindings.findChildViewById(view, R.id.event_search);
        if(eventSearchInput != null) {
            missingId = R.id.event_search_icon;
            ImageView eventSearchIcon = (ImageView)ViewBindings.findChildViewById(view, R.id.event_search_icon);
            if(eventSearchIcon != null) {
                // The root cast comes after the first two lookups, so with a non-LinearLayout root
                // a missing event_search or event_search_icon is reported before the class
                // mismatch.
                LinearLayout rootLayout = (LinearLayout)view;
                missingId = R.id.pb_loading_indicator;
                // pb_loading_indicator must exist as a ProgressBar, but no field keeps it, so
                // callers that show loading must find it again from the root.
                if(((ProgressBar)ViewBindings.findChildViewById(view, R.id.pb_loading_indicator)) != null) {
                    missingId = R.id.search_clear;
                    ImageView searchClear = (ImageView)ViewBindings.findChildViewById(view, R.id.search_clear);
                    if(searchClear != null) {
                        missingId = R.id.search_layout;
                        LinearLayout searchLayout = (LinearLayout)ViewBindings.findChildViewById(view, R.id.search_layout);
                        if(searchLayout != null) {
                            // The root view doubles as the search container.
                            return new SearchBarBinding(rootLayout, eventSearchInput, eventSearchIcon, rootLayout, searchClear, searchLayout);
                        }
                    }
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
