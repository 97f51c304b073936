/*
 * Shows notifications as a paged list under two tabs, ticket-related and service, with
 * NotificationViewModel holding both the rows and the paging state. onCreateView binds the views
 * by hand, builds the ViewModel and starts the first load. getNotifications picks the ticket or
 * service request from serviceMode, and each result returns through onChanged or, on failure,
 * onErrorReceived. Reaching the bottom calls loadMore, which appends a null placeholder row,
 * advances the offset by 20 and fetches the next page; the next result or error removes that row.
 * Pull-to-refresh, tab taps and an "internet_state" local broadcast all restart from offset zero.
 */
package jp.co.valvilio.orion.notification.view.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.FragmentNotificationBinding;
import jp.co.valvilio.orion.databinding.TicketReceiveBlueBarBinding;
import jp.co.valvilio.orion.notification.model.NotificationEventResponseModel;
import jp.co.valvilio.orion.notification.view.adapter.NotificationAdapter;
import jp.co.valvilio.orion.notification.viewmodel.NotificationViewModel;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.ui.ProgressIndicator;

import unnamed.NotificationFragmentToggleListener;

/**
 * The fragment is its own observer for both result LiveData objects, its own error listener for
 * the ViewModel requests, and its own swipe refresh listener.
 */
public class NotificationFragment extends BaseFragment implements Observer, ErrorManager.ErrorListener, SwipeRefreshLayout.OnRefreshListener, NotificationAdapter.OnActivityCallBack {
    public static final int DEFAULT_VALUE;

    /**
     * Set only after onCreateView has found every required view; the handlers below use it without
     * null checks, so they assume the view has been created.
     */
    public FragmentNotificationBinding binding;

    /**
     * Stored in onAttach and nulled in onDetach; the receiver, the ViewModel calls and the
     * progress indicator all take this field rather than asking the fragment for a context.
     */
    public Context context;

    public NotificationViewModel viewModel;

    /**
     * Created anew in setPerformanceAdapter each time a non-empty first page arrives, and null
     * before that, which is why loadMore, removeLoadingIndicator and the receiver check it.
     */
    public NotificationAdapter adapter;

    public LinearLayoutManager layoutManager;

    public ProgressIndicator progressIndicator;

    /**
     * Detects the bottom of the list and starts paging; the ViewModel's scrolling flag limits this
     * to one attempt per user drag.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only a finger drag arms the flag, so layout passes or programmatic scrolls on their
            // own never start a page load.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                viewModel.setScrolling(true);
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward movement (dy > 0) while the drag flag is armed is checked against the
            // list end.
            boolean scrolling = viewModel.scrolling && dy > 0;

            if (scrolling) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Example: 6 rows on screen starting at position 14 of 20 gives 6 + 14 == 20, so
                // the last row is visible. This layout manager is the same object stored in
                // layoutManager by onCreateView.
                int pastVisibleItems = ((LinearLayoutManager) binding.notificationRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                // The end of the list has been reached: load the next page if more items exist
                if (visibleItemCount + pastVisibleItems == totalItemCount) {
                    // The flag is cleared before loading, so later onScrolled calls from the same
                    // fling cannot request a second page.
                    viewModel.setScrolling(false);

                    // totalItemCount counts the rows already in the list and totalCount is the
                    // server total from the last response; for example, 20 rows against a total of
                    // 45 loads another page. A recorded error stops paging until reset clears it.
                    if (totalItemCount < viewModel.totalCount && !viewModel.errorOccurred) {
                        loadMore();
                    }
                }
            }
        }
    };

    /**
     * Reloads the list from its first page whenever an "internet_state" local broadcast arrives,
     * for as long as the fragment is attached.
     */
    public final BroadcastReceiver internetStateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context onReceiveContext, Intent intent) {
            // The receiver lives from onAttach to onDetach, longer than the view does, and
            // getView() is null before onCreateView returns and after the view is destroyed; such
            // broadcasts are skipped because the code below needs the view-bound objects.
            if (getView() == null) {
                return;
            }
            progressIndicator.show();
            // reset sets the offset back to 0 and clears the loading flag, but clears
            // errorOccurred only when the network is reachable.
            viewModel.reset(context);

            // The old rows are removed and the adapter told before fetching, so stale rows are not
            // shown while the new first page loads.
            if (viewModel.getNotificationsListSize() > 0) {
                viewModel.notifications.clear();

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            getNotifications();
        }
    };

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that ViewModel and network calls have a Context both before the view exists and
        // after it is gone; onDetach nulls it.
        this.context = context;

        // Registered on attach rather than on view creation, matching the unregisterReceiver call
        // in onDetach.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(
                        internetStateReceiver,
                        new IntentFilter("internet_state")
                );
    }

    /**
     * Handles both ticket and service results. The response is only cast here, because the
     * ViewModel has already merged it into notifications before publishing it.
     */
    @Override
    public final void onChanged(Object o) {
        NotificationEventResponseModel notificationResponseModel = (NotificationEventResponseModel) o;

        // A positive offset means this was a follow-up page: the placeholder row is removed and
        // the existing adapter redraws the longer list.
        if (viewModel.offset > 0) {
            removeLoadingIndicator();
            adapter.allLoaded = viewModel.allLoaded;

            adapter.notifyDataSetChanged();
        } else {
            // For a first page, an empty list switches to the empty layout; otherwise a fresh
            // adapter is attached, replacing any earlier one.
            if (viewModel.getNotificationsListSize() == 0) {
                binding.notificationRecyclerView.setVisibility(View.GONE);
                binding.notificationEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                setPerformanceAdapter();
            }
        }

        // Every completed request ends here, first page or not, by hiding progress and re-enabling
        // the pull-to-refresh that getEventNotifications and getServiceNotifications disabled.
        progressIndicator.hide();
        binding.notificationPullToRefresh.setEnabled(true);
        setRefreshingFalse();
        viewModel.setPullToRefreshActivated(false);
    }

    private void setRefreshingFalse() {
        binding.notificationPullToRefresh.setRefreshing(false);
    }

    private void setPerformanceAdapter() {
        binding.notificationRecyclerView.setVisibility(View.VISIBLE);
        binding.notificationPullToRefresh.setVisibility(View.VISIBLE);
        binding.notificationEmptyLayout.setVisibility(View.GONE);
        // The adapter is given the ViewModel itself, and the paging code afterwards only calls
        // notify methods on it after changing viewModel.notifications.
        adapter = new NotificationAdapter(viewModel, this, context);
        binding.notificationRecyclerView.setAdapter(adapter);
    }

    /**
     * Asks for the next page of 20. It is ignored after an error or while a page is already
     * loading, so repeated hits on the bottom cannot stack placeholders.
     */
    public final void loadMore() {
        if (!viewModel.errorOccurred && !viewModel.nextItemLoading) {
            // A null item stands for the loading indicator row at the end of the list
            viewModel.notifications.add(null);
            viewModel.setNextItemLoading(true);

            if (adapter != null) {
                // Example: with 20 rows, the null goes to index 20 and the size becomes 21;
                // loadingIndicatorPosition is then stored as 21, one past the placeholder's index.
                adapter.notifyItemInserted(viewModel.getNotificationsListSize() - 1);
            }
            viewModel.setLoadingIndicatorPosition(viewModel.getNotificationsListSize());
            // The offset is advanced before the request, so the fetch starts after the rows
            // already held; for the second page it goes from 0 to 20.
            viewModel.offset += 20;

            getNotifications();
        }
    }

    /**
     * Undoes loadMore once its page has arrived or failed, and does nothing unless a page load is
     * marked as in progress.
     */
    public final void removeLoadingIndicator() {
        if (viewModel.nextItemLoading) {
            // The stored position is one past the placeholder, so subtracting one finds it again:
            // 21 gives index 20. handleResponse appends the new page after the placeholder, so
            // that index still holds the null row when onChanged calls this.
            int loadingPosition = viewModel.getLoadingIndicatorPosition() - 1;

            if (loadingPosition > -1) {
                if (loadingPosition < viewModel.notifications.size()) {
                    viewModel.notifications.remove(loadingPosition);
                }
            }

            if (adapter != null) {
                // The adapter is told about a removal at the removed index.
                adapter.notifyItemRemoved(loadingPosition);
            }
            // Clearing the flag lets loadMore and selectTab run again.
            viewModel.setNextItemLoading(false);
        }
    }

    /**
     * Binds the views through nested lookups. The binding is built and the first load started only
     * when every id is found; otherwise control falls through to the exception at the end.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View notificationFragmentView = inflater.inflate(R.layout.fragment_notification, container, false);
        // Id of the view being looked up, reported if it is missing
        int missingViewId = R.id.filter_layout;

        // Some ids are checked for presence only and are not kept in the binding.
        if ((LinearLayout) ViewBindings.findChildViewById(notificationFragmentView, R.id.filter_layout) != null) {
            missingViewId = R.id.imageView10;

            if ((ImageView) ViewBindings.findChildViewById(notificationFragmentView, R.id.imageView10) != null) {
                missingViewId = R.id.notification_empty_layout;
                LinearLayout notificationEmptyLayout = (LinearLayout) ViewBindings.findChildViewById(notificationFragmentView, R.id.notification_empty_layout);

                if (notificationEmptyLayout != null) {
                    missingViewId = R.id.notification_pull_to_refresh;
                    SwipeRefreshLayout notificationPerformanceLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(notificationFragmentView, R.id.notification_pull_to_refresh);

                    if (notificationPerformanceLayout != null) {
                        missingViewId = R.id.notification_recycler_view;
                        RecyclerView notificationRecyclerView = (RecyclerView) ViewBindings.findChildViewById(notificationFragmentView, R.id.notification_recycler_view);

                        if (notificationRecyclerView != null) {
                            // The inflated root is itself the FrameLayout, and it fills both the
                            // root slot and the notificationFrameLayout slot of the binding.
                            FrameLayout notificationFrameLayout = (FrameLayout) notificationFragmentView;
                            missingViewId = R.id.service_notification_list;

                            if ((LinearLayout) ViewBindings.findChildViewById(notificationFragmentView, R.id.service_notification_list) != null) {
                                missingViewId = R.id.service_notification_text;
                                TextView serviceText = (TextView) ViewBindings.findChildViewById(notificationFragmentView, R.id.service_notification_text);

                                if (serviceText != null) {
                                    missingViewId = R.id.service_notification_view;
                                    View serviceView = ViewBindings.findChildViewById(notificationFragmentView, R.id.service_notification_view);

                                    if (serviceView != null) {
                                        missingViewId = R.id.textView5;

                                        if ((TextView) ViewBindings.findChildViewById(notificationFragmentView, R.id.textView5) != null) {
                                            missingViewId = R.id.ticket_receive;
                                            View ticketReceiveLayout = ViewBindings.findChildViewById(notificationFragmentView, R.id.ticket_receive);

                                            if (ticketReceiveLayout != null) {
                                                // The included ticket banner gets its own binding;
                                                // onResume later passes its acceptLayout to
                                                // updateTicketBanner.
                                                TicketReceiveBlueBarBinding ticketReceiveBinding = TicketReceiveBlueBarBinding.bind(ticketReceiveLayout);
                                                missingViewId = R.id.ticket_related_list;

                                                if ((LinearLayout) ViewBindings.findChildViewById(notificationFragmentView, R.id.ticket_related_list) != null) {
                                                    missingViewId = R.id.ticket_related_text;
                                                    TextView ticketRelatedText = (TextView) ViewBindings.findChildViewById(notificationFragmentView, R.id.ticket_related_text);

                                                    if (ticketRelatedText != null) {
                                                        missingViewId = R.id.ticket_related_view;
                                                        View ticketRelatedView = ViewBindings.findChildViewById(notificationFragmentView, R.id.ticket_related_view);

                                                        if (ticketRelatedView != null) {
                                                            binding = new FragmentNotificationBinding(
                                                                    notificationFrameLayout,
                                                                    notificationEmptyLayout,
                                                                    notificationPerformanceLayout,
                                                                    notificationRecyclerView,
                                                                    notificationFrameLayout,
                                                                    serviceText,
                                                                    serviceView,
                                                                    ticketReceiveBinding,
                                                                    ticketRelatedText,
                                                                    ticketRelatedView
                                                            );
                                                            notificationFragmentView = binding.getRoot();

                                                            // context is already set here because onAttach
                                                            // always runs before onCreateView.
                                                            setActionBarWithTitle(getString(R.string.notification), context);
                                                            getActivity();
                                                            layoutManager = new LinearLayoutManager(context);
                                                            binding.notificationRecyclerView.setLayoutManager(layoutManager);
                                                            binding.notificationRecyclerView.setItemAnimator(new DefaultItemAnimator());
                                                            binding.notificationRecyclerView.addOnScrollListener(scrollListener);
                                                            binding.notificationPullToRefresh.setOnRefreshListener(this);
                                                            progressIndicator = new ProgressIndicator(context, binding.notificationFrameLayout);
                                                            binding.ticketRelatedText.performClick();
                                                            // ViewModelProvider(this) scopes the ViewModel to
                                                            // the fragment, so it can outlive the view and still
                                                            // hold rows from before; they are cleared and the
                                                            // paging reset before the first load.
                                                            viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
                                                            // Tab taps reach this fragment through listener
                                                            // objects: index 0 is attached to the ticket tab
                                                            // text and index 1 to the service tab text.
                                                            binding.ticketRelatedText.setOnClickListener(new NotificationFragmentToggleListener(this, 0));
                                                            binding.serviceNotificationText.setOnClickListener(new NotificationFragmentToggleListener(this, 1));
                                                            progressIndicator.show();

                                                            if (viewModel.notifications.size() > 0) {
                                                                viewModel.notifications.clear();
                                                            }
                                                            viewModel.reset(context);

                                                            // serviceMode keeps the last tab this ViewModel
                                                            // loaded, so a recreated view reloads that tab's
                                                            // type.
                                                            getNotifications();

                                                            return notificationFragmentView;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the missing id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(notificationFragmentView.getResources().getResourceName(missingViewId)));
    }

    /**
     * Pull-to-refresh reloads the current tab from offset zero. Unlike the broadcast path it does
     * not empty the list first; handleResponse replaces the rows when the device is online.
     */
    @Override
    public final void onRefresh() {
        viewModel.setPullToRefreshActivated(true);
        viewModel.reset(context);
        getNotifications();
    }

    private void getEventNotifications() {
        // Pull-to-refresh stays disabled until onChanged or onErrorReceived re-enables it, so a
        // refresh cannot start a second request mid-load.
        binding.notificationPullToRefresh.setEnabled(false);
        // Observing with the view lifecycle owner means results are delivered only while the view
        // is alive, and the subscription is dropped when the view is destroyed.
        viewModel.loadTicketNotifications(context, this).observe(getViewLifecycleOwner(), this);
    }

    private void getServiceNotifications() {
        binding.notificationPullToRefresh.setEnabled(false);
        // loadServiceNotifications starts no new request while another is loading, but it still
        // returns the LiveData, which is observed as usual.
        viewModel.loadServiceNotifications(context, this).observe(getViewLifecycleOwner(), this);
    }

    private void getNotifications() {
        // serviceMode is set by whichever loader ran last, so paging and refresh stay on the
        // current tab.
        if (viewModel.serviceMode) {
            getServiceNotifications();
        } else {
            getEventNotifications();
        }
    }

    /**
     * This is the failure path for both tabs: it shows the error, stops the spinners, removes any
     * placeholder row and unlocks pull-to-refresh.
     */
    @Override
    public final void onErrorReceived(ErrorManager errorManager) {
        setRefreshingFalse();
        showErrorFromManager(errorManager);
        progressIndicator.hide();

        binding.notificationPullToRefresh.setEnabled(true);

        setRefreshingFalse();
        viewModel.setPullToRefreshActivated(false);
        removeLoadingIndicator();

        // The empty layout replaces the list only when nothing has been loaded at all; a failed
        // later page keeps the rows already shown.
        if (viewModel.offset <= 0 && viewModel.notifications.size() <= 0) {
            binding.notificationRecyclerView.setVisibility(View.GONE);
            binding.notificationEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Matches the registration in onAttach. It must run before context is nulled on the next
        // line.
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(
                        internetStateReceiver
                );
        context = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // binding is set here because onResume follows onCreateView in the fragment lifecycle.
        updateTicketBanner(binding.ticketReceive.acceptLayout, context);
    }

    /**
     * Switches tabs. It is ignored while a first page or a next page is loading, so a tap cannot
     * interleave two requests.
     */
    public final void selectTab(boolean eventsLayout) {
        if (!progressIndicator.isShowing() && !viewModel.nextItemLoading) {
            // Setting the offset to 0 makes the new tab start from its first page; handleResponse
            // then replaces the old tab's rows if the device is online.
            viewModel.reset(context);
            progressIndicator.show();

            if (eventsLayout) {
                binding.ticketRelatedText.setTextColor(getResources().getColor(R.color.purple_color));
                binding.ticketRelatedView.setBackgroundColor(getResources().getColor(R.color.purple_color));

                binding.serviceNotificationText.setTextColor(getResources().getColor(R.color.tab_grey));
                binding.serviceNotificationView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                getEventNotifications();
            } else {
                binding.ticketRelatedText.setTextColor(getResources().getColor(R.color.tab_grey));
                binding.ticketRelatedView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                binding.serviceNotificationText.setTextColor(getResources().getColor(R.color.purple_color));
                binding.serviceNotificationView.setBackgroundColor(getResources().getColor(R.color.purple_color));

                getServiceNotifications();
            }
        }
    }
}
