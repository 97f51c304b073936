package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;

/**
 * Always returns false so the touch still reaches the view.
 */
public final class SearchViewTouchListener implements View.OnTouchListener {
    public final SearchView searchView;

    public SearchViewTouchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SearchView searchView = this.searchView;
        int i = SearchView.E;
        // Action is taken only when the search view's check passes.
        if (searchView.g()) {
            searchView.f();
            return false;
        }
        return false;
    }
}
