/*
 * Runs the event search screen. A query that is typed, picked from the autocomplete drop-down or
 * passed in the arguments goes through performSearch to the search view model, and
 * searchResultObserver builds or refreshes the result list from what comes back. The scroll
 * listener requests the next page when the last row comes into view, and the shared errorListener
 * rolls back a failed page request. Selecting an event loads its detail through the event view
 * model, and eventDetailObserver either opens a web page or adds the detail fragment. The
 * callbacks coordinate through suggestionSelected, pageNumber and the view model's loading flags.
 */
package jp.co.valvilio.orion.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.util.StringUtils;
import com.android.volley.VolleyError;
import com.valvilio.tech.mobile.analytics.RatTracker;

import java.util.HashMap;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.analytics.RATAnalytics;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.FragmentEventSearchBinding;
import jp.co.valvilio.orion.eventdetail.model.EventDetailPerformanceModel;
import jp.co.valvilio.orion.eventdetail.view.EventDetailFragment;
import jp.co.valvilio.orion.eventdetail.viewmodel.EventViewModel;
import jp.co.valvilio.orion.eventlist.view.EventListAdapter;
import jp.co.valvilio.orion.eventlist.view.EventListFragment;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.search.DelayAutoCompleteTextView;
import jp.co.valvilio.orion.search.adapter.SearchAutoCompleteAdapter;
import jp.co.valvilio.orion.search.model.AutoSuggestList;
import jp.co.valvilio.orion.search.viewmodel.SearchEventViewModel;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.ui.ProgressIndicator;
import jp.co.valvilio.orion.ui.WrapContentLinearLayoutManager;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.view.CMSWebActivity;

import unnamed.SearchFragmentClickListener;

public class SearchFragment extends BaseFragment implements EventListAdapter.EventListCallBack {
	/**
	 * Pages are numbered from initialPage + 1, so the first request of every new search asks for
	 * page 1.
	 */
	public static final int initialPage = 0;
	public FragmentEventSearchBinding binding;
	public SearchEventViewModel searchEventViewModel;
	public SearchEventAdapter searchEventAdapter;
	public WrapContentLinearLayoutManager layoutManager;
	/**
	 * True from a drop-down pick until the next result arrives; meanwhile typed text does not
	 * overwrite searchQuery and the autocomplete adapter is kept.
	 */
	public boolean suggestionSelected;
	/**
	 * Set in onAttach and cleared in onDetach, so callbacks that run after detach see null here.
	 */
	public Context context;
	public ProgressIndicator progressIndicator;
	public EventViewModel eventViewModel;
	public String searchQuery;
	/**
	 * The host activity, cast in onAttach; it stays null when the cast fails.
	 */
	public EventListFragment.SendEventDetailCallBack detailCallBack;
	public final Observer<EventDetailPerformanceModel> eventDetailObserver = new Observer<EventDetailPerformanceModel>() {
		@Override
		public void onChanged(EventDetailPerformanceModel eventDetailPerformanceModel) {
			progressIndicator.hide();
			
			// A redirect shows the event as a web page instead of the in-app detail screen.
			if (eventViewModel.hasRedirect(eventDetailPerformanceModel)) {
				Intent intent = CMSWebActivity.createIntent(eventViewModel.findRedirectUrl(eventDetailPerformanceModel), "");
				intent.putExtra("close_icon", true);
				intent.putExtra("show_pitari_banner", true);
				context.startActivity(intent);
			} else {
				// The cast assumes the host is HomeNavigationActivity; the detail fragment is
				// added over the search screen, and the back-stack entry lets Back return to the
				// results.
				FragmentTransaction transaction = ((HomeNavigationActivity) context).getSupportFragmentManager().beginTransaction();
				Fragment eventDetailFragment = new EventDetailFragment();
				transaction.add(R.id.frame_layout, eventDetailFragment, "EventDetailFragment");
				transaction.addToBackStack(eventDetailFragment.getTag());
				transaction.commit();
				// The new fragment gets its data through the activity callback, using values the
				// view model stored while loading.
				detailCallBack.showEventDetail(eventViewModel.getEventDetailPerformanceModel(), eventViewModel.getEventId(), eventViewModel.getBackendId());
			}
		}
	};
	public final ErrorManager.ErrorListener errorListener = new ErrorManager.ErrorListener() {
		@Override
		public void onErrorReceived(ErrorManager errorManager) {
			showErrorFromManager(errorManager);
			progressIndicator.hide();
			try {
				// A failed next-page request undoes the pageNumber++ from onScrolled, so the next
				// drag to the bottom retries the same page; a failed first page leaves pageNumber
				// alone because isNextItemLoading is false then.
				if (searchEventViewModel.isNextItemLoading) {
					searchEventViewModel.setNextItemLoading(false);
					searchEventViewModel.pageNumber--;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			binding.customProgressBar.setVisibility(View.GONE);
		}
	};
	public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			// isScrolling is set only by a finger drag, so onScrolled ignores movement until the
			// user has touched the list.
			if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
				searchEventViewModel.setScrolling(true);
			switch (newState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					searchEventViewModel.setRecyclerViewScrolling(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					searchEventViewModel.setRecyclerViewScrolling(true);
					break;
			}
		}
		
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			boolean scrollingDown = searchEventViewModel.isScrolling && dy > 0;
			if (scrollingDown) {
				final int visibleItems = layoutManager.getChildCount();
				final int totalItems = layoutManager.getItemCount();
				final int firstVisibleItem = ((LinearLayoutManager) binding.eventSearchRecyclerview.getLayoutManager()).findFirstVisibleItemPosition();
				// Example: the first visible position is 8, there are 10 attached children and 18
				// items, so 8 + 10 == 18 and the last row is in view.
				final boolean isLastItem = (firstVisibleItem + visibleItems) == totalItems;
				
				if (isLastItem) {
					// Cleared at once so that one drag triggers at most one page request.
					searchEventViewModel.setScrolling(false);
					if (totalItems <= searchEventViewModel.getTotalCount()) {
						if (!searchEventViewModel.isLoading && !searchEventViewModel.isLoading) {
							if (!searchEventViewModel.isLoading && !searchEventViewModel.isNextItemLoading) {
								searchEventViewModel.setNextItemLoading(true);
								// The loading row goes at the current list size, the slot just
								// after the last loaded row.
								searchEventViewModel.setLoadingIndicatorPosition(searchEventViewModel.getSearchEventListSize());
								searchEventViewModel.pageNumber++;
								binding.customProgressBar.setVisibility(View.VISIBLE);
								// Each page request returns a new LiveData observed by the same
								// observer, which uses pageNumber to tell page 1 from later pages.
								searchEventViewModel.searchEvents(context,
										searchEventViewModel.getSearchText(), errorListener).observe(getViewLifecycleOwner(), searchResultObserver);
							}
						}
					}
				}
			}
		}
	};
	public final Observer<Object> searchResultObserver = new Observer<Object>() {
		@Override
		public void onChanged(Object result) {
			// reset AutoComplete Adapter if suggestion is not selected.
			if (!suggestionSelected) {
				binding.searchBar.eventSearchInput.setAdapter(null);
				// Posted so onSearchCompleted runs on a later pass of the main loop, after this
				// callback and the adapter removal have finished.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						binding.searchBar.eventSearchInput.onSearchCompleted();
					}
				});
			}
			// Later pages only extend the list that the existing adapter already reads, so it is
			// refreshed in place; page 1 gets a fresh adapter.
			if (searchEventViewModel.pageNumber > 1) {
				suggestionSelected = false;
				try {
					if (searchEventViewModel.isNextItemLoading)
						searchEventViewModel.setNextItemLoading(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (searchEventAdapter != null) {
					searchEventAdapter.setNextItemLoaded(searchEventViewModel.nextItemLoaded);
					searchEventAdapter.notifyDataSetChanged();
				}
			} else {
				suggestionSelected = false;
				updateSearchAdapter(SearchFragment.this);
			}
			progressIndicator.hide();
			binding.customProgressBar.setVisibility(View.GONE);
		}
	};
	
	/**
	 * Static entry point that forwards to the private setSearchEventAdapter.
	 */
	public static void updateSearchAdapter(SearchFragment fragment) {
		fragment.setSearchEventAdapter();
	}
	
	@SuppressLint("StringFormatMatches")
	private void setSearchEventAdapter() {
		// Dropping pooled views keeps rows built for the previous adapter from being reused by the
		// new one.
		binding.eventSearchRecyclerview.getRecycledViewPool().clear();
		searchEventAdapter = new SearchEventAdapter(context, searchEventViewModel, this);
		binding.eventSearchRecyclerview.setAdapter(searchEventAdapter);
		binding.searchEventDetailLayout.setVisibility(View.VISIBLE);
		// A list of zero or one entries takes the empty layout: the list weight drops to 0 and the
		// empty message shows. Two or more entries give the list weight 1 and hide the message.
		if (!(searchEventViewModel.searchEventList.size() > 1)) {
			LinearLayout.LayoutParams params
					= (LinearLayout.LayoutParams) binding.eventSearchRecyclerview.getLayoutParams();
			params.weight = 0f;
			binding.eventSearchRecyclerview.setLayoutParams(params);
			binding.searchEmptyTextview.setVisibility(View.VISIBLE);
		} else {
			LinearLayout.LayoutParams params
					= (LinearLayout.LayoutParams) binding.eventSearchRecyclerview.getLayoutParams();
			params.weight = 1f;
			binding.eventSearchRecyclerview.setLayoutParams(params);
			binding.searchEmptyTextview.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		try {
			// A failed cast is printed and swallowed, leaving detailCallBack null.
			detailCallBack = (EventListFragment.SendEventDetailCallBack) getActivity();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		binding = FragmentEventSearchBinding.inflate(inflater, container, false);
		View view = binding.getRoot();
		// Both view models are scoped to this fragment, so they are not shared with other screens.
		this.searchEventViewModel = new ViewModelProvider(this).get(SearchEventViewModel.class);
		this.eventViewModel = new ViewModelProvider(this).get(EventViewModel.class);
		RATAnalytics.getInstance().trackPageView("search", "search");
		
		progressIndicator = new ProgressIndicator(this.context, binding.progressLayout);
		binding.screenHeader.titleText.setText(getString(R.string.event_search));
		binding.searchBar.searchLayout.setEnabled(true);
		binding.searchBar.eventSearchInput.requestFocus();
		layoutManager = new WrapContentLinearLayoutManager();
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		binding.eventSearchRecyclerview.setLayoutManager(layoutManager);
		binding.eventSearchRecyclerview.setItemAnimator(new DefaultItemAnimator());
		binding.eventSearchRecyclerview.addOnScrollListener(scrollListener);
		binding.searchBar.eventSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					performSearch();
				}
				// Returning true consumes every editor action, not only the search key.
				return true;
			}
		});
		// Installs the first suggestion adapter; it is replaced whenever history is shown or a
		// query arrives in the arguments.
		setupAutoComplete();

        binding.searchBar.eventSearchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked suggestion becomes the query. suggestionSelected is set before the
                // field changes so the text watcher does not replace searchQuery with the
                // ellipsized text that is shown.
                String str = ((AutoSuggestList) parent.getItemAtPosition(position)).getSuggestionMessage();
                searchQuery = str;
                suggestionSelected = true;
                setTruncatedText(searchQuery);
                performSearch();
            }
        });
		binding.searchBar.eventSearchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}
			
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// While a suggestion is selected, the field may hold a shortened copy, so
				// searchQuery keeps the full suggestion.
				if (!suggestionSelected)
					searchQuery = charSequence.toString();
				binding.searchBar.searchClear.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.toString().length() > 0) {
					binding.searchBar.searchClear.setVisibility(View.VISIBLE);
				} else {
					binding.searchBar.searchClear.setVisibility(View.GONE);
					// Clearing the field ends the suggestion state, so typing updates searchQuery
					// again.
					suggestionSelected = false;
				}
			}
		});
		Bundle bundle = getArguments();
		// A query passed under "search_query_key" is searched at once. The adapter is removed
		// while the text is set so no drop-down opens, then a new adapter restores the threshold
		// of 1.
		if(bundle != null) {
		    searchQuery = bundle.getString("search_query_key");
		    binding.searchBar.eventSearchInput.setAdapter(null);
		    setTruncatedText(searchQuery);
		    setupAutoComplete();
		    performSearch();
		} else
			AndroidUtils.showKeyboard((HomeNavigationActivity) context);
		
		// Each header and search-bar control gets the same listener class, told apart by the
		// integer passed with the fragment.
		binding.screenHeader.backImage.setOnClickListener((new SearchFragmentClickListener
		        (this, 0)));
		binding.searchBar.eventSearchIcon.setOnClickListener(
		        new SearchFragmentClickListener(this, 1));
		binding.searchBar.searchClear.setOnClickListener
		        (new SearchFragmentClickListener(this, 2));
		binding.searchBar.eventSearchInput.setOnClickListener(
		        new SearchFragmentClickListener(this, 3));
		return view;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		this.context = null;
	}
	
	@Override
	public void onEventSelected(String event) {
		// The indicator is hidden again by eventDetailObserver, or by errorListener on failure.
		progressIndicator.show();
		eventViewModel.loadEventDetail(context, event, errorListener).observe(this, eventDetailObserver);
	}
	
	public void performSearch() {
		// A new search is ignored while the indicator shows or the view model reports a search in
		// flight, so repeated taps do not start parallel requests.
		if (progressIndicator.isShowing() || searchEventViewModel.isSearching)
			return;
		// A null or empty query does nothing, leaving the keyboard, title and results as they are.
		if (!TextUtils.isEmpty(searchQuery)) {
			binding.searchBar.eventSearchInput.setCursorVisible(false);
			AndroidUtils.hideKeyboard(getActivity());
			binding.screenHeader.titleText.setText(getString(R.string.search_results));
			// When offline, the error shows and the method returns before the list is cleared, so
			// the previous results stay visible.
			if (!searchEventViewModel.checkNetworkAvailability(context)) {
				showErrorFromManager(new ErrorManager(context,
						new VolleyError(context.getResources()
								.getString(R.string.error_no_internet))));
				return;
			}
			progressIndicator.show();
			// Clearing the shared list before requesting page 1 makes the new results replace the
			// old rows instead of extending them.
			if (searchEventViewModel.searchEventList.size() > 0) {
				searchEventViewModel.searchEventList.clear();
			}

			if (searchEventViewModel.checkNetworkAvailability(context)) {
				searchEventViewModel.isLoading = false;
			}
			// Every new search restarts at page 1 with no next-page load pending.
			searchEventViewModel.pageNumber = initialPage +1;
			searchEventViewModel.setSearchText(searchQuery);
			searchEventViewModel.setNextItemLoading(false);
			binding.customProgressBar.setVisibility(View.GONE);
			searchEventViewModel.searchEvents(context,
					searchEventViewModel.getSearchText(), errorListener).observe(getViewLifecycleOwner(), searchResultObserver);

			// A page-view analytics event carries the raw query; it is sent when the request
			// starts, before any result arrives.
			HashMap<String, Object> params = new HashMap<>();
			params.put("ssc", "search");
			params.put("pgn", "search_result");
			params.put("etype", "pv");
			params.put("sq", searchQuery);
			RatTracker.createEvent("pv", params).send();
		}
	}
	
	/**
	 * Lists the queries searched before under the field; typed text then turns the list into
	 * suggestions again.
	 */
	public void showSearchHistory() {
		setupAutoComplete();
		final DelayAutoCompleteTextView input = binding.searchBar.eventSearchInput;
		((SearchAutoCompleteAdapter) input.getAdapter()).getFilter().filter("", count -> {
			if (count > 0 && context != null) {
				// posted after the adapter's own drop-down update, which closes it for an empty field
				input.post(input::showDropDown);
			}
		});
	}
	
	public void setupAutoComplete() {
		// A fresh adapter drops any earlier filter results; a threshold of 1 opens suggestions
		// after the first typed character.
		binding.searchBar.eventSearchInput.setAdapter(new SearchAutoCompleteAdapter(getActivity()));
		binding.searchBar.eventSearchInput.setThreshold(1);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The keyboard is hidden whenever the screen leaves the foreground; the cast assumes
		// HomeNavigationActivity as the host.
		AndroidUtils.hideKeyboard((HomeNavigationActivity) context);
	}
	
	public void setTruncatedText(String searchQuery) {
        if (searchQuery != null) {
            // Returns without changing the field when the query is blank.
            if (StringUtils.isBlank(searchQuery)) {
                return;
            }
            // A threshold of 1000 keeps setText below from opening the suggestion drop-down for
            // any text shorter than 1000 characters; setupAutoComplete sets it back to 1.
            binding.searchBar.eventSearchInput.setThreshold(1000);
            final int textViewWidth = binding.searchBar.eventSearchInput.getMeasuredWidth();
            final int leftPadding = binding.searchBar.eventSearchInput.getPaddingLeft();
            final int rightPadding = binding.searchBar.eventSearchInput.getPaddingRight();
            // The text may use the measured width minus horizontal padding; for example, a 600 px
            // field with 24 px of padding on each side leaves 552 px for the query.
            final int leftOffset = (int) (textViewWidth - (leftPadding + rightPadding));
            final String txt = TextUtils.ellipsize(searchQuery, binding.searchBar.eventSearchInput.getPaint(), leftOffset, TextUtils.TruncateAt.END).toString();
            // When ellipsizing leaves nothing, for instance when the width is too small even for
            // the ellipsis, the full query is set instead.
            if (txt.length() > 0) {
                binding.searchBar.eventSearchInput.setText(txt);
            } else {
                binding.searchBar.eventSearchInput.setText(searchQuery);
            }
        }
    }
}
