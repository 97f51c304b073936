/*
 * Displays a paged list of performances under two tabs, active and past. Paging state (offset,
 * totalCount, hasNextPage, request and placeholder flags, the list itself) lives in a
 * fragment-scoped PerformanceViewModel. A fetch creates a PerformanceRepository, queues a Volley
 * request on the app's shared queue, and adds the repository's liveData as a source of the tab's
 * mediator in the view model. The fragment observes that mediator, handles results in onChanged
 * and handles errors reported through ErrorManager in onError. Reaching the last row appends a
 * null placeholder, advances offset by 20 and fetches again, while pull-to-refresh, an
 * "internet_state" local broadcast and a processed ticket each start a new fetch.
 */
package jp.co.valvilio.orion.performance.view.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;

import java.util.List;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.database.EventDatabaseHandler;
import jp.co.valvilio.orion.databinding.FragmentPerformanceListBinding;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.network.NetworkManager;
import jp.co.valvilio.orion.performance.repository.PerformanceRepository;
import jp.co.valvilio.orion.performance.view.adapter.PerformanceListAdapter;
import jp.co.valvilio.orion.performance.viewmodel.PerformanceViewModel;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.ticketreceive.UserInputActivity;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.ui.ProgressIndicator;
import jp.co.valvilio.orion.utils.AndroidUtils;

import unnamed.PerformanceListClickListener;
import unnamed.PerformanceViewModelObserver;

public class PerformanceListFragment extends BaseFragment implements Observer, ErrorManager.ErrorCallback, SwipeRefreshLayout.OnRefreshListener, PerformanceListAdapter.OnActivityCallBack {
    public PerformanceViewModel viewModel;
    public Context context;
    public FragmentPerformanceListBinding binding;
    public LinearLayoutManager layoutManager;
    public PerformanceListAdapter adapter;
    public ProgressIndicator progressIndicator;
    /**
     * Registered from onAttach until onDetach, which is longer than the view's life;
     * progressIndicator and binding are set only in onCreateView, so a broadcast with no view is
     * ignored.
     */
    public final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getView() == null) {
                return;
            }
            progressIndicator.show();
            viewModel.refreshState(PerformanceListFragment.this.context);
            viewModel.reset();
            // Uses the tab of the last fetch, so a connectivity refresh reloads the tab the user
            // is on.
            if (viewModel.isPast) {
                getPastPerformances();
            }
            else {
                getActivePerformances();
            }
        }
    };
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            boolean isScrollingDown = dy > 0;
            // Only downward scrolls with a further page available go on to the end-of-list check.
            boolean canScroll = viewModel.hasNextPage && isScrollingDown;

            if (canScroll) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // True when the last row is visible: with 20 rows loaded and 5 visible starting at
                // position 15, 15 + 5 = 20.
                if ((visibleItemCount + firstVisibleItem) == totalItemCount) {
                    viewModel.setScrolling(false);
                    // Fetches more only while fewer rows are loaded than the server total; with
                    // totalCount 45 and 20 rows loaded, a next page is requested unless one is
                    // already loading.
                    if (totalItemCount < viewModel.totalCount && !viewModel.isPagingLoading) {
                        loadNextPage();
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Dragging marks the list as scrolling; reaching the end in onScrolled clears the flag
            // again.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                viewModel.setScrolling(true);
            }
        }
    };

    public PerformanceListFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Paired with the unregister in onDetach, which needs the same context.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver,
                new IntentFilter("internet_state"));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment rather than its view, so offset and the loaded list survive view
        // recreation.
        viewModel = new ViewModelProvider(this).get(PerformanceViewModel.class);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPerformanceListBinding.inflate(inflater, container, false);

        setActionBar(context);
        layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.pullToRefresh.setOnRefreshListener(this);
        // Must be created before reloadPerformances below, which calls show() on it.
        progressIndicator = new ProgressIndicator(context, binding.progressContainer);

        // Both tab headers get the same listener class, with index 0 for the active tab and 1 for
        // the past tab.
        binding.myTicketHistory.setOnClickListener(new PerformanceListClickListener(this,0));
        binding.pastTicketHistory.setOnClickListener(new PerformanceListClickListener(this,1));
        reloadPerformances();

        return binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateTicketBanner(binding.ticketReceive.acceptLayout, context);
        // Static flag set outside this fragment; it is cleared after the reload so one processed
        // ticket causes one reload.
        if (UserInputActivity.ticketProcessed) {
            reloadPerformances();
            UserInputActivity.ticketProcessed = false;
        }
    }

    public final void reloadPerformances() {
        progressIndicator.show();
        viewModel.reset();
        viewModel.refreshState(context);

        // getArguments() must be set, and a missing "past" key reads as false. The active branch
        // defers to getPerformances, which chooses by viewModel.isPast rather than by this
        // argument.
        if (getArguments().getBoolean("past")) {
            //for past tickets history
            binding.myTicketText.setTextColor(getResources().getColor(R.color.grey_bright));
            binding.myTicketView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            binding.pastTicketText.setTextColor(getResources().getColor(R.color.purple_color));
            binding.pastTicketView.setBackgroundColor(getResources().getColor(R.color.purple_color));
            getPastPerformances();
        }
        else {
            //for active tickets history
            getPerformances();
        }
    }

    /**
     * Shared by refresh, paging and reload so each re-fetches whichever tab was fetched last.
     */
    private void getPerformances() {
        if (viewModel.isPast) {
            getPastPerformances();
        }
        else {
            getActivePerformances();
        }
    }

    private void getActivePerformances() {
        // Pull-to-refresh stays off until onChanged or onError turns it back on.
        binding.pullToRefresh.setEnabled(false);
        viewModel.isPast = false;
        // Unlike the past variant, there is no isRequesting guard here, so every call queues a
        // request and registers a new source.
        viewModel.isRequesting = true;
        PerformanceRepository repository = new PerformanceRepository();
        int offset = viewModel.offset;
        NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
        EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
        String deviceId = AndroidUtils.getAppVersionName(context);
        String accessToken = StartupSharedPreferences.getInstance().getAccessToken(context);
        // The repository is passed in both listener positions, and its liveData is registered as a
        // mediator source below.
        Request request = networkManager.getPerformanceListRequest(repository, repository, environmentService,
                deviceId, offset, accessToken);
        EventGateApp.getInstance().getApiManager().requestQueue.add(request);
        viewModel.activeSource = repository.liveData;
        // The observer's last argument is 1 for active fetches and 0 for past ones.
        viewModel.activeObserver = new PerformanceViewModelObserver(viewModel, context, this, 1);
        viewModel.activePerformances.addSource(viewModel.activeSource, viewModel.activeObserver);
        // Bound to the view's lifecycle, so delivery to onChanged stops when the view is
        // destroyed.
        viewModel.activePerformances.observe(getViewLifecycleOwner(), this);
    }

    private void getPastPerformances() {
        binding.pullToRefresh.setEnabled(false);
        viewModel.isPast = true;
        // While a request is marked outstanding, no second past request or source is added.
        if (!viewModel.isRequesting) {
            viewModel.isRequesting = true;
            PerformanceRepository repository = new PerformanceRepository();
            int offset = viewModel.offset;
            NetworkManager networkManager = EventGateApp.getInstance().getNetworkManager();
            EnvironmentService environmentService = EventGateApp.getInstance().getEnvironmentService();
            String deviceId = AndroidUtils.getAppVersionName(context);
            String accessToken = StartupSharedPreferences.getInstance().getAccessToken(context);
            Request request = networkManager.getClosedPerformanceListRequest(repository, repository, environmentService,
                    deviceId, offset, accessToken);
            EventGateApp.getInstance().getApiManager().requestQueue.add(request);
            viewModel.pastSource = repository.liveData;
            viewModel.pastObserver = new PerformanceViewModelObserver(viewModel, context, this, 0);
            viewModel.pastPerformances.addSource(viewModel.pastSource, viewModel.pastObserver);
        }
        // Outside the guard so switching tabs re-attaches observation; LiveData ignores a repeat
        // observe with the same owner and observer.
        viewModel.pastPerformances.observe(getViewLifecycleOwner(), this);
    }

    @Override
    public final void onError(ErrorManager errorManager, boolean withCache) {
        // if withCache is true, then fetch from the local database
        // if local DB has the data show it to client else show error
        if (withCache) {
            // Cache fallback applies only to the first page (offset 0) and only while no load
            // failure has been recorded; a failed later page or a repeat failure shows the error
            // instead.
            if (viewModel.offset <= 0 && !viewModel.hasLoadFailed) {
                // clear the previous values
                viewModel.reset();
                // fetch data from local DB
                List list;
                if (viewModel.isPast) {
                    new PerformanceRepository();
                    list = new EventDatabaseHandler(context).getPerformancesByPastState(true);
                } else {
                    new PerformanceRepository();
                    list = new EventDatabaseHandler(context).getPerformancesByPastState(false);
                }
                // if the local DB has some data, show it
                viewModel.hasCachedData = list.size() > 0;
                if (viewModel.hasCachedData) {
                    viewModel.reset();
                    viewModel.performanceList.addAll(list);
                }
                setPerformanceAdapter();
            } else {
                showErrorFromManager(errorManager);
            }
        }
        else {
            // Without cache, the error is shown and the empty layout replaces the list.
            showErrorFromManager(errorManager);
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
        // Every error path ends here: the spinners stop, pull-to-refresh is re-enabled and any
        // paging placeholder row is dropped.
        progressIndicator.hide();
        setRefreshingFalse();
        binding.pullToRefresh.setEnabled(true);
        removeLoadingIndicator();
    }

    @Override
    public final void onChanged(Object o) {
        // offset > 0 means a later page, so the existing adapter is kept and only told the data
        // changed.
        if (viewModel.offset > 0) {
            removeLoadingIndicator();
            adapter.isNextItemLoading = viewModel.nextItemLoadingState;
            adapter.notifyDataSetChanged();
        }
        else if (viewModel.performanceList.size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
        else {
            setPerformanceAdapter();
        }
        progressIndicator.hide();
        setRefreshingFalse();
        binding.pullToRefresh.setEnabled(true);
    }

    private void setPerformanceAdapter() {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        // A new adapter replaces any previous one and takes the isPast flag of the fetch that
        // produced the data.
        adapter = new PerformanceListAdapter(binding.recyclerView, context, this, viewModel);
        adapter.setIsPast(viewModel.isPast);
        binding.recyclerView.setAdapter(adapter);
    }

    private void setRefreshingFalse() {
        viewModel.setPullToRefreshActivated(false);
        binding.pullToRefresh.setRefreshing(false);
    }

    @Override
    public final void onRefresh() {
        // Re-fetches the current tab through getPerformances; the spinners are stopped in
        // onChanged or onError.
        viewModel.setPullToRefreshActivated(true);
        viewModel.refreshState(context);
        getPerformances();
    }

    public final void loadNextPage() {
        // Prevents a second placeholder while a page is loading or one is still in the list.
        if (viewModel.isPagingLoading || viewModel.hasLoadingIndicator) {
            return;
        }

        // The null entry is the loading row. With 20 rows it goes to index 20, the size becomes
        // 21, item 20 is inserted and position 21 is stored.
        viewModel.performanceList.add(null);
        viewModel.setNextItemLoading(true);
        if (adapter != null) {
            // Posted because this runs from onScrolled, and RecyclerView rejects adapter change
            // notifications made during a scroll callback.
            binding.recyclerView.post(new Runnable() {
                public void run() {
                    adapter.notifyItemInserted(viewModel.getPerformanceListSize() - 1);
                }
            });
        }
        viewModel.setLoadingIndicatorPosition(viewModel.getPerformanceListSize());
        // Pages are 20 rows, so offset goes 0, 20, 40.
        viewModel.offset = (viewModel.offset + 20);
        getPerformances();
    }

    public final void removeLoadingIndicator() {
        if (viewModel.hasLoadingIndicator) {
            // The stored position is the list size after the placeholder was appended, so 21 - 1 =
            // 20 is its index. The bounds check skips removal when the list no longer reaches that
            // index, such as after being cleared.
            int position = viewModel.getLoadingIndicatorPosition() - 1;
            if (position > -1 && position < viewModel.performanceList.size()) {
                viewModel.performanceList.remove(position);
            }
            if (adapter != null) {
                adapter.notifyItemRemoved(position);
            }
            viewModel.setNextItemLoading(false);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(refreshReceiver);
        // Unregistering must come first since it needs the context; after this, context is null
        // until the next onAttach.
        context = null;
    }

    /**
     * Opens the ticket list of the tapped performance.
     */
    public final void moveToEventTicketListPageView(boolean past, String performanceCode) {
        // The target activity receives the performance code and the tab the row came from.
        Intent intent = new Intent(context, TicketListActivity.class);
        intent.putExtra("performance_code", performanceCode);
        intent.putExtra("past", past);
        startActivity(intent);
    }

    public static void showActiveTab(PerformanceListFragment fragment) {
        // Ignored while a fetch shows progress or a placeholder row exists, so tab switches cannot
        // overlap a load. Calls refreshState but not reset, unlike reloadPerformances.
        if (!fragment.progressIndicator.isShowing() && !fragment.viewModel.hasLoadingIndicator) {
            //for active tickets history
            fragment.binding.myTicketText.setTextColor(fragment.getResources().getColor(R.color.purple_color));
            fragment.binding.myTicketView.setBackgroundColor(fragment.getResources().getColor(R.color.purple_color));
            fragment.binding.pastTicketText.setTextColor(fragment.getResources().getColor(R.color.grey_bright));
            fragment.binding.pastTicketView.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            fragment.viewModel.refreshState(fragment.context);
            fragment.progressIndicator.show();
            fragment.getActivePerformances();
        }
    }

    public static void showPastTab(PerformanceListFragment fragment) {
        // Mirror of showActiveTab for the past tab, with the colors swapped and the fetch sent
        // through getPastPerformances.
        if (!fragment.progressIndicator.isShowing() && !fragment.viewModel.hasLoadingIndicator) {
            //for past tickets history
            fragment.binding.myTicketText.setTextColor(fragment.getResources().getColor(R.color.grey_bright));
            fragment.binding.myTicketView.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            fragment.binding.pastTicketText.setTextColor(fragment.getResources().getColor(R.color.purple_color));
            fragment.binding.pastTicketView.setBackgroundColor(fragment.getResources().getColor(R.color.purple_color));
            fragment.viewModel.refreshState(fragment.context);
            fragment.progressIndicator.show();
            fragment.getPastPerformances();
        }
    }
}
