/*
 * Shows an event's detail page as a list of widgets and keeps seat status, pull-to-refresh and a
 * top-of-page button in step with loading. A caller passes the event through setEventDetails. If a
 * performance or calendar widget has items, seat status is fetched first and seatStatusObserver
 * applies it before the list is built; otherwise the list is built at once. A refresh clears the
 * view model's lists and reloads the detail, and detailsObserver then always fetches seat status.
 * The progress indicator doubles as a busy flag: while it shows, touches on the scroll view are
 * consumed and search and refresh do nothing.
 */
package jp.co.valvilio.orion.eventdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.analytics.RATAnalytics;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.FragmentEventDetailBinding;
import jp.co.valvilio.orion.eventdetail.model.CalendarWidgetResponseModel;
import jp.co.valvilio.orion.eventdetail.model.EventDetailPerformanceModel;
import jp.co.valvilio.orion.eventdetail.model.PerformanceWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.SeatStatusModel;
import jp.co.valvilio.orion.eventdetail.model.SeatStatusResponseModel;
import jp.co.valvilio.orion.eventdetail.model.WidgetsModel;
import jp.co.valvilio.orion.eventdetail.viewmodel.EventViewModel;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.pitari.PitariHelper;
import jp.co.valvilio.orion.search.view.SearchFragment;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.ui.ProgressIndicator;

import unnamed.EventDetailClickListener;
import unnamed.MultiTargetListener;

public class EventDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, EventDetailAdapter.WebViewRenderCallBack {

    /**
     * Compared with the view model's web view render count: a count above zero keeps the progress
     * indicator up after the list is built, while zero places the top-page button right away.
     */
    public static final int DEFAULT_COUNT = 0;
    public Context context;
    public String eventId = "";
    public EventViewModel viewModel;
    public ProgressIndicator progressIndicator;
    public FragmentEventDetailBinding binding;

    /**
     * Returning true consumes the touch, so the scroll view cannot be scrolled while the progress
     * indicator is showing; once it is dismissed, touches pass through again.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            return progressIndicator.isShowing();
        }
    };

    /**
     * Raw observer of the seat-status load. Only a SeatStatusResponseModel updates the performance
     * and calendar status. Any other value, null included, still builds the list from what the
     * view model already holds and re-enables pull-to-refresh.
     */
    public final Observer seatStatusObserver = new Observer() {
        @SuppressWarnings("unchecked")
        @Override
        public final void onChanged(Object data) {
            if (data instanceof SeatStatusResponseModel) {
                final List<SeatStatusModel> seatStatusModelList = ((SeatStatusResponseModel) data).getSeatStatusModelList();
                viewModel.setSeatStatusForPerformanceWidget(seatStatusModelList);
                viewModel.setCalendarStatus(seatStatusModelList);
            }

            setEventDetailsData();
            resetRefreshState();
        }
    };

    /**
     * Builds a new adapter from the view model's current state on every call. The progress
     * indicator is dismissed first and shown again only if web views are still rendering.
     */
    private void setEventDetailsData() {
        progressIndicator.dismiss();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.eventRecyclerview.setLayoutManager(layoutManager);
        EventDetailAdapter eventsAdapter = new EventDetailAdapter(context, viewModel, this);
        binding.eventRecyclerview.setAdapter(eventsAdapter);
        // Turns off the list's own nested scrolling, so it scrolls together with the enclosing
        // scroll view.
        ViewCompat.setNestedScrollingEnabled(binding.eventRecyclerview, false);
        resetRefreshState();
        // For example, with a render count of 2 the indicator is shown again, and the top-page
        // button is left until reloadPageView runs; with 0 it is decided now.
        if (viewModel.getWebViewViewRenderCount() > DEFAULT_COUNT) {
            progressIndicator.show();
        } else {
            setTopPageView();
        }
    }

    /**
     * Measures the scroll view with the screen width and a very large AT_MOST height to get its
     * full content height, whatever its current layout. On a 1920-pixel-high screen the button
     * appears only when the content measures 3840 pixels or more. This does nothing when the
     * fragment is detached and context is null.
     */
    private void setTopPageView() {
        if (context != null) {
            binding.eventDetailScrollView.measure(View.MeasureSpec.makeMeasureSpec
                            (context.getResources().getDisplayMetrics().widthPixels,
                                    View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(99999,
                            View.MeasureSpec.AT_MOST));

            // Show the top page button only when the content is at least twice the screen height
            if (binding.eventDetailScrollView.getMeasuredHeight() >= (
                    (context.getResources().getDisplayMetrics().heightPixels) * 2)) {
                binding.topPageLayout.setVisibility(View.VISIBLE);
            } else {
                binding.topPageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs after a refresh reloads the event detail. Dismissing and then showing the indicator
     * restarts it for the seat-status request. Seat status is fetched here whatever widgets came
     * back, unlike in setEventDetails.
     */
    public final Observer detailsObserver = new Observer() {
        @Override
        public final void onChanged(Object data) {
            progressIndicator.dismiss();
            progressIndicator.show();
            // fetch seat status
            viewModel.loadSeatStatus(viewModel.getEventId()).observe(EventDetailFragment.this, seatStatusObserver);
        }
    };

    /**
     * Shows the error through the base fragment and hides the progress indicator so the screen is
     * usable again.
     */
    public final ErrorManager.ErrorListener errorListener = new ErrorManager.ErrorListener() {
        @Override
        public final void onErrorReceived(ErrorManager errorManager) {
            EventDetailFragment.this.showErrorFromManager(errorManager);
            progressIndicator.dismiss();
        }
    };

    @Override
    public final void onRefresh() {
        // A refresh started while a load is in progress is ignored.
        if (!progressIndicator.isShowing()) {

            // Stops the swipe spinner at once; the progress indicator shown below stands in for it
            // during the reload.
            binding.eventDetailPullToRefresh.setRefreshing(false);

            // The id is read before the lists are cleared, and it is what loadEventDetail reloads.
            String eventId = viewModel.getEventId();

            //Clear the Backend Data
            if (viewModel.getWidgetsModelList() != null && viewModel.getWidgetsModelList().size() > 0) {
                viewModel.getWidgetsModelList().clear();
            }
            if (viewModel.getWidgetTypeList() != null && viewModel.getWidgetTypeList().size() > 0) {
                viewModel.getWidgetTypeList().clear();
            }
            if (viewModel.getSeatStatusModelList() != null && viewModel.getSeatStatusModelList().size() > 0) {
                viewModel.getSeatStatusModelList().clear();
            }
            progressIndicator.show();
            viewModel.loadEventDetail(context, eventId, errorListener).observe(this, detailsObserver);
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the inflater, adapters and the activity cast, and set back to null in onDetach.
        this.context = context;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEventDetailBinding.bind(inflater.inflate(R.layout.fragment_event_detail, container, false));
        // The view model is scoped to this fragment, so a new fragment instance gets its own
        // state.
        viewModel = new ViewModelProvider(this).get(EventViewModel.class);
        RATAnalytics.getInstance().trackPageView("event_details",
                "event_details_widget");
        binding.screenHeader.titleText.setText(getString(R.string.text_ticket_event_detail));
        // The search input cannot take focus, so a tap reaches its click listener instead of
        // opening the keyboard.
        binding.searchBar.eventSearchInput.setFocusable(false);
        binding.searchBar.eventSearchInput.setClickable(true);
        binding.searchBar.eventSearchInput.setLongClickable(false);
        progressIndicator = new ProgressIndicator(context, binding.eventDetailContainer);
        binding.eventDetailPullToRefresh.setOnRefreshListener(this);
        // Pull-to-refresh stays disabled until the first data load finishes; resetRefreshState
        // turns it on.
        binding.eventDetailPullToRefresh.setEnabled(false);

        PitariHelper.getPitariBannerData(new MultiTargetListener(this, 3));

        binding.pitariAdImage.setOnClickListener(new EventDetailClickListener(this, 0));
        binding.eventDetailScrollView.setOnTouchListener(touchListener);

        binding.searchBar.eventSearchInput.setOnClickListener(new EventDetailClickListener(this, 1));
        binding.searchBar.eventSearchIcon.setOnClickListener(new EventDetailClickListener(this, 2));
        binding.screenHeader.backImage.setOnClickListener(new EventDetailClickListener(this, 3));
        binding.searchBar.searchLayout.setOnClickListener(new EventDetailClickListener(this, 4));
        binding.topPageLayout.setOnClickListener(new EventDetailClickListener(this, 5));
        return binding.getRoot();
    }

    /**
     * Adds SearchFragment on top of this page instead of replacing it, and puts it on the back
     * stack so Back returns here. The context must be a HomeNavigationActivity, or the cast
     * throws. This does nothing while loading.
     */
    public final void openSearch() {
        if (!progressIndicator.isShowing()) {
            FragmentTransaction fragmentTransaction = ((HomeNavigationActivity) context).getSupportFragmentManager().beginTransaction();
            Fragment fragment = new SearchFragment();
            fragmentTransaction.add(R.id.frame_layout, fragment, SearchFragment.class.getSimpleName());

            fragmentTransaction.addToBackStack(fragment.getTag());
            fragmentTransaction.commit();
        }
    }

    /**
     * Finishes a load that was waiting on web view rendering: it hides the indicator, re-enables
     * refresh and re-measures the content for the top-page button.
     */
    public final void reloadPageView() {
        progressIndicator.dismiss();
        resetRefreshState();
        setTopPageView();
    }

    /**
     * Enables pull-to-refresh and stops its spinner; it is called after every completed load.
     */
    public final void resetRefreshState() {
        binding.eventDetailPullToRefresh.setEnabled(true);
        binding.eventDetailPullToRefresh.setRefreshing(false);
    }

    /**
     * Stores the event id, the backend id and the performance model, then picks the load path. For
     * example, a calendar widget with an empty details list followed by a performance widget with
     * two items sets the flag and fetches seat status. An empty widget list, or widgets with no
     * items, builds the list at once. The widget list must not be null here.
     */
    public void setEventDetails(EventDetailPerformanceModel eventDetailPerformanceModel, String eventId, final String viewBackendId) {
        viewModel.setEventId(eventId);
        viewModel.setBackendId(viewBackendId);
        viewModel.setEventDetailPerformanceModel(eventDetailPerformanceModel);

        boolean isWidgetsDataExists = false;
        //check widgets contains Performance or Calendar widget. If those widgets are available then
        //should load the seat status API.
        if (viewModel.getWidgetsModelList().size() > 0) {
            for (int i = 0; i < viewModel.getWidgetsModelList().size(); i++) {
                WidgetsModel widgetsModel = viewModel.getWidgetsModelList().get(i);
                if (widgetsModel != null) {

                    // instanceof is false for null data, so widgets without data are skipped.
                    if (widgetsModel.getData() instanceof PerformanceWidgetDetails) {
                        PerformanceWidgetDetails performanceWidgetDetails = (PerformanceWidgetDetails) widgetsModel.getData();
                        if (performanceWidgetDetails != null && performanceWidgetDetails.getItems() != null && performanceWidgetDetails.getItems().size() > 0) {
                            isWidgetsDataExists = true;
                            break;
                        }
                    } else if (widgetsModel.getData() instanceof CalendarWidgetResponseModel) {
                        CalendarWidgetResponseModel calendarWidgetResponseModel = (CalendarWidgetResponseModel) widgetsModel.getData();
                        if (calendarWidgetResponseModel != null && calendarWidgetResponseModel.getCalendarWidgetDetailsList() != null && calendarWidgetResponseModel.getCalendarWidgetDetailsList().size() > 0) {
                            isWidgetsDataExists = true;
                            break;
                        }
                    }
                }
            }
        }
        if (isWidgetsDataExists) {
            progressIndicator.show();
            // fetch seat status
            viewModel.loadSeatStatus(viewModel.getEventId()).observe(EventDetailFragment.this, seatStatusObserver);
        } else {
            setEventDetailsData();
        }
    }

    /**
     * Opens search with the text after the last "q=" in the URI query. For example, the query
     * "a=1&q=rock" gives "rock". With no "q=", lastIndexOf returns -1, so the substring starts at
     * index 1. A URI with no query opens search with no query text.
     */
    public final void openSearchWithQuery(String query) {
        if (query != null) {
            Uri uri = Uri.parse(query);

            String startStr = uri.getQuery();
            startStr = startStr == null ? null : startStr.substring(startStr.lastIndexOf("q=") + 2);
            Bundle bundle = new Bundle();
            bundle.putString("search_query_key",startStr);
            // The extracted text is passed to SearchFragment under "search_query_key", and can be
            // null when the URI has no query.
            FragmentTransaction fragmentTransaction = ((HomeNavigationActivity) context).getSupportFragmentManager().beginTransaction();
            Fragment fragment = new SearchFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.frame_layout, fragment, SearchFragment.class.getSimpleName());
            fragmentTransaction.addToBackStack(fragment.getTag());
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment does not keep the activity; setTopPageView checks for
        // this null.
        context = null;
    }
}
