package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.search.SearchView;

/**
 * Touch listener that clears the SearchView's focus and hides its keyboard when the soft input
 * mode is adjust-nothing, and does nothing in any other mode. It returns false in both cases, so
 * the touch still reaches the view's normal handling.
 */
public final class SearchViewTouchListener implements View.OnTouchListener {
    public final SearchView searchView;

    public SearchViewTouchListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SearchView searchView = this.searchView;
        // Acts only in the adjust-nothing soft input mode.
        if (searchView.getSoftInputMode() == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            searchView.clearFocusAndHideKeyboard();
            return false;
        }
        return false;
    }
}
