/*
 * Runs one of four search view actions chosen by mode, so the work can be posted and run later.
 * Mode 0 calls j() and the default mode calls i(). Mode 1 clears focus from the view in k, moves
 * focus to u when present, and passes k and the A flag to ViewUtils.e. Mode 2 focuses k and shows
 * the soft keyboard.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

public final class SearchViewRunnable implements Runnable {

    public final int mode;
    public final SearchView searchView;

    public SearchViewRunnable(SearchView search, int mode) {
        this.mode = mode;
        this.searchView = search;
    }

    @Override
    public final void run() {
    	int i = this.mode;
    	SearchView searchView = this.searchView;
    	
    	switch(i) {
        	case 0:
        		searchView.j();
        		break;
        	case 1:
        		
        		// Clear focus
        		View view = searchView.k;
                view.clearFocus();

                View hideViewFocusHitter = searchView.u;
                if (hideViewFocusHitter != null) {
                    hideViewFocusHitter.requestFocus();
                }

                ViewUtils.e(view, searchView.A);
                
            	break;
            case 2:
                
                // Focus the search text and show the keyboard
                View searchEditText = searchView.k;
                // The accessibility event is sent only if the focus request succeeds.
                if (searchEditText.requestFocus()) {
                    searchEditText.sendAccessibilityEvent(8);
                }

                if (searchView.A) {
                    // When A is set and an insets controller is found, its b() call is used and
                    // the method returns early; otherwise, or with no controller, the keyboard is
                    // requested through InputMethodManager.
                    WindowInsetsControllerCompat insetsController = ViewCompat.A(searchEditText);
                    if (insetsController != null) {
                    insetsController.b();
                    return;
                    }
                }
                ContextCompat.g(searchEditText.getContext(), InputMethodManager.class).showSoftInput(searchEditText, 1);
                
            	break;
            default:
                searchView.i();
            	break;
    	}
    }
}
