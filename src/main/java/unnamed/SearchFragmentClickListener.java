package unnamed;

import android.view.View;
import android.widget.EditText;

import com.amazonaws.util.StringUtils;

import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.search.view.SearchFragment;

/**
 * Click handler for SearchFragment with four actions. Action 0 pops the back stack of the host
 * activity, which must be a HomeNavigationActivity. Action 1 runs the search. Action 2 clears the
 * input text, the stored query and the view model's searching flag. Any other value reopens
 * editing: it shows the cursor, removes the adapter, shows the history and restores the last
 * query.
 */
public final class SearchFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final SearchFragment fragment;

    public SearchFragmentClickListener(SearchFragment searchFragment, int action) {
        this.action = action;
        this.fragment = searchFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        SearchFragment searchFragment = this.fragment;
        switch (action) {
            case 0:
                ((HomeNavigationActivity) searchFragment.context).getSupportFragmentManager().popBackStack();
                return;
            case 1:
                int i = SearchFragment.initialPage;
                searchFragment.performSearch();
                return;
            case 2:
                searchFragment.binding.searchBar.eventSearchInput.setText("");
                // The stored query is cleared along with the field, so a later tap handled by the
                // default branch has nothing to restore.
                searchFragment.searchQuery = "";
                searchFragment.searchEventViewModel.isSearching = false;
                return;
            default:
                searchFragment.binding.searchBar.eventSearchInput.setCursorVisible(true);
                searchFragment.binding.searchBar.eventSearchInput.setAdapter(null);
                searchFragment.showSearchHistory();
                // A blank query, such as "" or only spaces, is not restored, which leaves the
                // field as it was.
                if (!StringUtils.isBlank(searchFragment.searchQuery)) {
                    searchFragment.binding.searchBar.eventSearchInput.setText(searchFragment.searchQuery);
                    EditText searchInput = searchFragment.binding.searchBar.eventSearchInput;
                    // Moves the cursor to the end of the restored text; for the query "rock" the
                    // selection index is 4.
                    searchInput.setSelection(searchInput.getText().length());
                }
                // This handler only ever makes the clear button visible and never hides it, even
                // in the action that clears the text.
                if (searchFragment.binding.searchBar.eventSearchInput.getText().toString().length() > 0) {
                    searchFragment.binding.searchBar.searchClear.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
