/*
 * Shows a grid of featured events for one genre, identified by a slug and a genre name read from
 * the fragment arguments. onCreateView binds the views by hand, sets up the grid and starts the
 * load. listObserver rebuilds the adapter on each result, while errorListener clears the loading
 * state and shows the error. Selecting an event loads its detail through EventViewModel, then
 * either opens a redirect page or pushes EventDetailFragment and reports the detail to the host
 * through SendEventDetailCallBack. While the progress indicator is showing, refresh and search are
 * blocked.
 */
package jp.co.valvilio.orion.eventlist.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.analytics.RATAnalytics;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.FragmentEventListBinding;
import jp.co.valvilio.orion.databinding.ScreenHeaderBinding;
import jp.co.valvilio.orion.databinding.SearchBarBinding;
import jp.co.valvilio.orion.eventdetail.model.EventDetailPerformanceModel;
import jp.co.valvilio.orion.eventdetail.view.EventDetailFragment;
import jp.co.valvilio.orion.eventdetail.viewmodel.EventViewModel;
import jp.co.valvilio.orion.eventlist.viewmodel.EventListViewModel;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.search.view.SearchFragment;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.ui.ProgressIndicator;
import jp.co.valvilio.orion.web.view.CMSWebActivity;

public class EventListFragment extends BaseFragment implements EventListAdapter.EventListCallBack,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    public Context context;
    public EventListViewModel viewModel;
    public EventViewModel eventViewModel;
    public ProgressIndicator progressIndicator;
    public FragmentEventListBinding binding;
    /**
     * Taken from the host activity in onAttach. The host must implement SendEventDetailCallBack,
     * otherwise this stays null.
     */
    public SendEventDetailCallBack callBack;

    public static final int INITIAL_SPACING = 0;
    /**
     * Pixel gap used both as the RecyclerView padding and as every side of each item's offset.
     */
    public int spacing = INITIAL_SPACING;

    /**
     * Reads spacing each time it runs, so offsets follow the current value. With spacing 8 px, two
     * neighbouring cells get 8 + 8 = 16 px between them, and an edge cell sits 8 px from the 8 px
     * padding, so edges also get 16 px.
     */
    public final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(spacing, spacing, spacing, spacing);
        }
    };

    /**
     * Ignores the emitted value. It ends both the spinner and pull-to-refresh, then builds a new
     * adapter that reads events from viewModel.
     */
    public final Observer listObserver = new Observer() {
        @Override
        public final void onChanged(Object obj) {
            progressIndicator.hide();
            // Pull-to-refresh is disabled during the first load in onCreateView and turned back on
            // here.
            binding.eventListPullToRefresh.setEnabled(true);
            binding.eventListPullToRefresh.setRefreshing(false);
            setAdapter();
        }
    };

    /**
     * Handles a loaded event detail. The value is cast to EventDetailPerformanceModel, so the
     * LiveData from loadEventDetail must carry that type.
     */
    public final Observer eventDetailObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            progressIndicator.hide();
            EventDetailPerformanceModel eventDetailPerformanceModel = (EventDetailPerformanceModel) o;
            eventViewModel.setEventDetailPerformanceModel(eventDetailPerformanceModel);

            // A redirect opens a web page with a close icon instead of the detail screen, and
            // returns before any fragment transaction.
            if (eventViewModel.hasRedirect(eventDetailPerformanceModel)) {
                Intent intent = CMSWebActivity.createIntent(eventViewModel.findRedirectUrl(eventDetailPerformanceModel), "");
                intent.putExtra("close_icon", true);
                intent.putExtra("show_pitari_banner", true);
                context.startActivity(intent);
                return;
            }

            // context must be a HomeNavigationActivity here. The detail screen is added over this
            // one rather than replacing it, so back returns to the list.
            FragmentTransaction ft = ((HomeNavigationActivity) context).getSupportFragmentManager().beginTransaction();
            Fragment f = new EventDetailFragment();
            ft.add(R.id.frame_layout, f, "EventDetailFragment");
            ft.addToBackStack(f.getTag());
            ft.commit();

            // commit only schedules the transaction, so the host may be told before
            // EventDetailFragment is attached.
            callBack.showEventDetail(eventViewModel.getEventDetailPerformanceModel(), eventViewModel.getEventId(),
                    eventViewModel.getBackendId());
        }
    };

    /**
     * Error manager listener
     */
    public final ErrorManager.ErrorListener errorListener = new ErrorManager.ErrorListener() {
        // Shared by the list load and the detail load, so it also resets pull-to-refresh when a
        // detail load fails.
        @Override
        public void onErrorReceived(ErrorManager errorManager) {
            progressIndicator.hide();
            binding.eventListPullToRefresh.setEnabled(true);
            binding.eventListPullToRefresh.setRefreshing(false);
            showErrorFromManager(errorManager);
        }
    };

    private void getEventList() {
        // Called for the first load and for each refresh. Observing with the view lifecycle owner
        // drops the observer when the view is destroyed.
        viewModel.loadEvents(context, viewModel.getSlug(), errorListener)
                .observe(getViewLifecycleOwner(), listObserver);
    }

    private void setAdapter() {
        // Removing the decoration first stops it from being added twice across rebuilds, which
        // would double every offset.
        binding.eventList.removeItemDecoration(itemDecoration);
        // A fresh adapter is built for every result instead of notifying the old one. It reads
        // items from viewModel at bind time.
        final EventListAdapter eventListAdapter = new EventListAdapter(viewModel, context, this);
        binding.eventList.setAdapter(eventListAdapter);
        binding.eventList.setPadding(spacing, spacing, spacing, spacing);
        // With clipping off, items scroll through the padding instead of being cut off at its
        // edge.
        binding.eventList.setClipToPadding(false);
        binding.eventList.setClipChildren(false);
        binding.eventList.addItemDecoration(itemDecoration);
    }

    @Override
    public final void onRefresh() {
        // A refresh is ignored while the progress indicator is showing, for example during an
        // event detail load.
        if (progressIndicator.isShowing()) {
            return;
        }

        // The swipe spinner is hidden at once and is not shown during the reload.
        binding.eventListPullToRefresh.setRefreshing(false);
        getEventList();
    }

    @Override
    public final void onEventSelected(String id) {
        progressIndicator.show();
        eventViewModel = null;
        // ViewModelProvider scoped to this fragment returns the cached instance for the same
        // class, so this yields the same EventViewModel as before.
        eventViewModel = new ViewModelProvider(this).get(EventViewModel.class);
        // Observed with the fragment as owner rather than the view lifecycle, so the observer
        // stays until the fragment is destroyed.
        eventViewModel.loadEventDetail(context, id, errorListener)
                .observe(this, eventDetailObserver);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        try {
            // If the host does not implement the interface, the exception is only printed and
            // callBack stays null.
            callBack = (SendEventDetailCallBack) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_list, container, false);

        // id tracks the view being looked up, so the exception at the end names the first one that
        // is missing.
        int id = R.id.event_list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.event_list);
        if (recyclerView != null) {
            id = R.id.event_list_pull_to_refresh;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, R.id.event_list_pull_to_refresh);
            if (swipeRefreshLayout != null) {
                id = R.id.featured_event_text;
                TextView textView = ViewBindings.findChildViewById(view, R.id.featured_event_text);
                if (textView != null) {
                    FrameLayout frameLayout = (FrameLayout) view;
                    id = R.id.screen_header;
                    View view2 = ViewBindings.findChildViewById(view, R.id.screen_header);
                    if (view2 != null) {
                        ScreenHeaderBinding screenHeaderBinding = ScreenHeaderBinding.bind(view2);
                        id = R.id.search_bar;
                        View view3 = ViewBindings.findChildViewById(view, R.id.search_bar);
                        if (view3 != null) {
                            SearchBarBinding searchBarBinding = SearchBarBinding.bind(view3);
                            // The root FrameLayout fills two constructor slots: the root and a
                            // container view.
                            binding = new FragmentEventListBinding(frameLayout, recyclerView, swipeRefreshLayout, textView, frameLayout, screenHeaderBinding, searchBarBinding);
                            FrameLayout root = binding.getRoot();
                            viewModel = new ViewModelProvider(this).get(EventListViewModel.class);
                            eventViewModel = new ViewModelProvider(this).get(EventViewModel.class);

                            // Without arguments, the slug and genre name stay as the view model
                            // already holds them.
                            Bundle bundle = getArguments();
                            if (bundle != null) {
                                viewModel.setGenreName(bundle.getString("genre_name"));
                                viewModel.setSlug(bundle.getString("slug"));
                            }

                            progressIndicator = new ProgressIndicator(context, binding.eventListContainer);

                            RATAnalytics.getInstance().trackPageView("genre_list",
                                    String.format(context.getResources().getString(R.string.genre_list), viewModel.getSlug()));

                            // The search field acts as a button. It cannot take focus or long
                            // presses, and a tap opens the search screen.
                            binding.searchBar.eventSearchInput.setFocusable(false);
                            binding.searchBar.eventSearchInput.setClickable(true);
                            binding.searchBar.eventSearchInput.setLongClickable(false);
                            binding.screenHeader.titleText.setText(String.format(getString(R.string.event_list_title), viewModel.getGenreName()));
                            binding.featuredEventText.setText(String.format(getString(R.string.featured_event_title), viewModel.getGenreName()));
                            binding.eventList.setLayoutManager(new GridLayoutManager(context, EventListViewModel.COLUMN_COUNT));
                            binding.eventList.setItemAnimator(new DefaultItemAnimator());
                            binding.eventListPullToRefresh.setOnRefreshListener(this);
                            // The first load shows the full progress indicator with
                            // pull-to-refresh disabled, and listObserver or errorListener undoes
                            // both.
                            progressIndicator.show();
                            binding.eventListPullToRefresh.setEnabled(false);
                            // spacing must be set before getEventList so that the first setAdapter
                            // applies the real value.
                            spacing = viewModel.getItemSpacing(context);

                            getEventList();

                            binding.searchBar.eventSearchInput.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openSearch();
                                }
                            });

                            binding.searchBar.eventSearchIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openSearch();
                                }
                            });

                            binding.screenHeader.backImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getParentFragmentManager().popBackStack();
                                }
                            });

                            return root;
                        }
                    }
                }
            }
        }

        // Reached only when a required child view is missing. The message names the resource
        // recorded in id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Drops the activity reference after detach. callBack is kept.
        context = null;
    }

    public final void openSearch() {
        // Search does not open while a load is in progress.
        if (progressIndicator.isShowing()) {
            return;
        }

        // Adds the search screen over the list with a back stack entry, so back returns here.
        FragmentTransaction ft = ((HomeNavigationActivity) context).getSupportFragmentManager().beginTransaction();
        Fragment f = new SearchFragment();
        ft.add(R.id.frame_layout, f, "SearchFragment");
        ft.addToBackStack(f.getTag());
        ft.commit();
    }

    /**
     * Listener for navigation action
     */
    public interface SendEventDetailCallBack {
        /**
         * Implemented by the host activity to receive the loaded detail together with the event
         * and backend ids taken from eventViewModel.
         */
        void showEventDetail(EventDetailPerformanceModel eventDetailPerformanceModel,
                             String eventId, String backendId);
    }
}
