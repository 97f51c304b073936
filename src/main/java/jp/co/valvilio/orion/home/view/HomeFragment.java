/*
 * Runs the home screen: a banner carousel with page dots, emergency notices and featured events,
 * plus the jumps to search, event detail and notice screens. The first load runs as a chain:
 * banners, then notices, then featured events. Each observer starts the next request and shows the
 * shared progress indicator again. The indicator doubles as the busy flag: while it shows, touches
 * on the scroll view are swallowed and pull-to-refresh is off or ignored. Every request reports
 * failures to the one error listener, which hides the indicator and turns refresh back on, so a
 * failed step stops the chain but leaves the screen usable.
 */
package jp.co.valvilio.orion.home.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.util.StringUtils;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.analytics.RATAnalytics;
import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.FragmentHomeBinding;
import jp.co.valvilio.orion.eventdetail.model.EventDetailPerformanceModel;
import jp.co.valvilio.orion.eventdetail.view.EventDetailFragment;
import jp.co.valvilio.orion.eventdetail.viewmodel.EventViewModel;
import jp.co.valvilio.orion.eventlist.view.EventListAdapter;
import jp.co.valvilio.orion.eventlist.view.EventListFragment;
import jp.co.valvilio.orion.home.model.GenresModel;
import jp.co.valvilio.orion.home.viewmodel.FeaturedEventViewModel;
import jp.co.valvilio.orion.home.viewmodel.HomeViewModel;
import jp.co.valvilio.orion.notices.view.NoticeDetail;
import jp.co.valvilio.orion.notices.viewmodel.NoticeViewModel;
import jp.co.valvilio.orion.pitari.PitariHelper;
import jp.co.valvilio.orion.search.view.SearchFragment;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.ui.ProgressIndicator;
import jp.co.valvilio.orion.web.view.CMSWebActivity;

import unnamed.HomeClickListener;
import unnamed.MultiTargetListener;

public class HomeFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, EventListAdapter.EventListCallBack,
        FeaturedEventAdapter.OfflineErrorCallBack, EmergencyNoticeAdapter.NoticeDetailCallBack {

    public static final int INITIAL_VALUE = 0;
    /**
     * Set in onAttach and cleared in onDetach; used for drawables, view models' requests and the
     * casts to HomeNavigationActivity.
     */
    public Context context;
    public LinearLayoutManager layoutManager;
    public FragmentHomeBinding binding;
    /**
     * Filled from the host activity in onAttach; stays null if the activity does not implement the
     * callback.
     */
    public EventListFragment.SendEventDetailCallBack eventDetailCallBack;
    public HomeViewModel homeViewModel;
    public EventViewModel eventViewModel;
    public FeaturedEventViewModel featuredEventViewModel;
    public NoticeViewModel noticeViewModel;
    /**
     * One dot view per banner, in pager order, so a pager position indexes its own dot; rebuilt on
     * every banner load.
     */
    public ArrayList<ImageView> bannerDots;
    /**
     * Besides showing progress, its isShowing state gates new loads, refreshes and touches on the
     * scroll view.
     */
    public ProgressIndicator progressIndicator;
    public String pendingSearchQuery = "";

    /**
     * These static helpers only forward to the private setup methods, so the anonymous observers
     * below can reach them through HomeFragment.this.
     */
    public static void applyGenres(HomeFragment thisFragment, GenresModel genresModel) {
        thisFragment.setEventAdapter(genresModel);
    }

    public static void applyEmergencyAdapter(HomeFragment thisFragment) {
        thisFragment.setEmergencyAdapter();
    }

    public static void loadFeaturedEvents(HomeFragment thisFragment) {
        thisFragment.getFeaturedEvents();
    }

    public static void applyBanners(HomeFragment thisFragment, HomeViewModel homeViewModel) {
        thisFragment.setBanners(homeViewModel);
    }


    /**
     * Last link of the load chain: it ends the busy state, re-enables pull-to-refresh and builds
     * the featured event list from the genres the view model now holds.
     */
    public final Observer featuredEventsObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            //on completion hide progress
            progressIndicator.hide();
            binding.homePullToRefresh.setEnabled(true);
            binding.homePullToRefresh.setRefreshing(false);
            HomeFragment.applyGenres(HomeFragment.this, homeViewModel.getGenresModel());
        }
    };

    /**
     * Runs once notices have loaded: it binds the emergency notice list, then starts the featured
     * events request.
     */
    public final Observer setupObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            progressIndicator.hide();
            HomeFragment.applyEmergencyAdapter(HomeFragment.this);
            HomeFragment.loadFeaturedEvents(HomeFragment.this);
        }
    };

    /**
     * Returning true consumes the touch, so the scroll view ignores input while any load shows the
     * indicator.
     */
    public final View.OnTouchListener touchBlockListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return progressIndicator.isShowing();
        }
    };

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With 3 banners and page 1 selected, dots 0 and 2 get the inactive drawable and dot 1
            // the active one.
            for (int i = 0; i < homeViewModel.getBannerCount(); i++) {
                ImageView bannerDot;
                if (position == i) {
                    bannerDot = (ImageView) bannerDots.get(position);
                    bannerDot.setImageDrawable(ContextCompat
                            .getDrawable(context, R.drawable.active_dot));
                    bannerDots.set(position, bannerDot);
                } else {
                    bannerDot = (ImageView) bannerDots.get(i);
                    if (bannerDot != null) {
                        bannerDot.setImageDrawable(ContextCompat
                                .getDrawable(context, R.drawable.non_active_dot));
                        bannerDots.set(i, bannerDot);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }
    };

    /**
     * First link of the load chain: once banners arrive, it builds the carousel and then requests
     * notices, whose result goes to setupObserver.
     */
    public final Observer bannersObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            progressIndicator.hide();
            HomeFragment.applyBanners(HomeFragment.this, homeViewModel);
            // The indicator is shown again right after hiding so the busy state covers the notice
            // request that follows.
            progressIndicator.show();
            noticeViewModel.loadNotices(context, errorListener, true).observe(HomeFragment.this, setupObserver);
        }
    };

    /**
     * Receives the event detail requested in onEventSelected and either follows the event's
     * redirect or opens the detail screen.
     */
    public final Observer eventDetailObserver = new Observer() {
        @Override
        public void onChanged(Object o) {
            progressIndicator.hide();
            EventDetailPerformanceModel eventDetailPerformanceModel =
                    (EventDetailPerformanceModel) o;
            // The model is stored before the null check, so a null result also replaces whatever
            // the view model held before.
            eventViewModel.setEventDetailPerformanceModel(eventDetailPerformanceModel);
            if (eventDetailPerformanceModel != null) {
                if (eventViewModel.hasRedirect(eventDetailPerformanceModel)) {
                    String eventDetailRedirectUrl =
                            eventViewModel.findRedirectUrl(eventDetailPerformanceModel);
                    // External redirect targets open in a Custom Tab; others open in the in-app
                    // web activity.
                    if (CommonUtils.isExternalUrl(eventDetailRedirectUrl)) {
                        CommonUtils.openCustomTab(requireActivity(), eventDetailRedirectUrl);
                    } else {
                        Intent intent = CMSWebActivity.createIntent(eventDetailRedirectUrl, "");
                        // Extras read by CMSWebActivity: a close icon and the Pitari banner.
                        intent.putExtra("close_icon", true);
                        // for pitari
                        intent.putExtra("show_pitari_banner", true);
                        context.startActivity(intent);
                    }
                } else {
                    // The detail screen is added on top of the home screen rather than replacing
                    // it, and the back stack entry lets Back return here.
                    final FragmentTransaction fragmentTransaction =
                            ((HomeNavigationActivity) context)
                                    .getSupportFragmentManager()
                                    .beginTransaction();
                    final Fragment eventDetailFragment = new EventDetailFragment();
                    fragmentTransaction.add(
                            R.id.frame_layout, eventDetailFragment, "EventDetailFragment");
                    fragmentTransaction.addToBackStack(eventDetailFragment.getTag());
                    fragmentTransaction.commit();

                    // The model and ids are passed to the host activity after the commit is
                    // scheduled.
                    eventDetailCallBack.showEventDetail(eventViewModel.getEventDetailPerformanceModel(),
                            eventViewModel.getEventId(), eventViewModel.getBackendId());
                }
            }
        }
    };

    /**
     * Shared by every request on this screen, so any failure ends the busy state and restores
     * pull-to-refresh before the error is shown.
     */
    public final ErrorManager.ErrorListener errorListener = new ErrorManager.ErrorListener() {
        @Override
        public void onErrorReceived(ErrorManager errorManager) {
            progressIndicator.hide();
            binding.homePullToRefresh.setEnabled(true);
            binding.homePullToRefresh.setRefreshing(false);
            showErrorFromManager(errorManager);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // A host that does not implement the callback throws here; the catch leaves
            // eventDetailCallBack null.
            eventDetailCallBack = (EventListFragment.SendEventDetailCallBack) getActivity();
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        RATAnalytics.getInstance().trackPageView("top", "top");
        // Not focusable but clickable, so tapping the search field runs its click listener instead
        // of opening a keyboard here.
        binding.searchBar.eventSearchInput.setFocusable(false);
        binding.searchBar.eventSearchInput.setClickable(true);
        binding.searchBar.eventSearchInput.setLongClickable(false);
        // Scoped to this fragment, so the same instances come back on later get calls from this
        // fragment.
        featuredEventViewModel = new ViewModelProvider(this).get(FeaturedEventViewModel.class);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        noticeViewModel = new ViewModelProvider(this).get(NoticeViewModel.class);
        // Must exist before the listeners and getBannerAndFeaturedEvents below, which all read its
        // showing state.
        progressIndicator = new ProgressIndicator(this.context, binding.homeRootLayout);

        binding.homePullToRefresh.setOnRefreshListener(this);
        binding.homeNestedScrollView.setOnTouchListener(touchBlockListener);
        PitariHelper.getPitariBannerData(new MultiTargetListener(this, 4));

        binding.pitariAdImage.setOnClickListener(new HomeClickListener(this, 0));

        // Starts the banner, notice and featured event chain on every view creation.
        getBannerAndFeaturedEvents();

        binding.searchBar.eventSearchInput.setOnClickListener(new HomeClickListener(this, 1));

        binding.searchBar.eventSearchIcon.setOnClickListener(new HomeClickListener(this, 2));

        final Bundle bundle = getArguments();
        // open the search screen when a query was passed in the arguments
        if (bundle != null && getActivity() instanceof HomeNavigationActivity) {
            final String searchQuery = bundle.getString("search_query_key");
            // A null or blank query opens nothing.
            if (searchQuery != null && !StringUtils.isBlank(searchQuery)) {
                // The query is copied into a new bundle so the search screen gets only that key.
                final Bundle bundle1 = new Bundle();
                bundle1.putString("search_query_key", searchQuery);
                final FragmentTransaction fragmentTransaction =
                        ((HomeNavigationActivity) context)
                                .getSupportFragmentManager()
                                .beginTransaction();
                final Fragment searchFragment = new SearchFragment();
                searchFragment.setArguments(bundle1);
                fragmentTransaction.add(
                        R.id.frame_layout, searchFragment, "SearchFragment");
                fragmentTransaction.addToBackStack(searchFragment.getTag());
                fragmentTransaction.commit();
            }
        }

        return binding.getRoot();
    }

    /**
     * Opens the search screen.
     */
    public final void openSearchFragment() {
        final FragmentTransaction fragmentTransaction =
                ((HomeNavigationActivity) context)
                        .getSupportFragmentManager()
                        .beginTransaction();
        final Fragment searchFragment = new SearchFragment();
        fragmentTransaction.add(R.id.frame_layout, searchFragment, "SearchFragment");
        fragmentTransaction.addToBackStack(searchFragment.getTag());
        fragmentTransaction.commit();
    }

    /**
     * Shows the no internet error.
     */
    public final void showNoInternetError() {
        // Wraps the message in a VolleyError so it goes through the same ErrorManager path as
        // request failures.
        showErrorFromManager(new ErrorManager(context, new VolleyError(getString(R.string.error_no_internet))));
    }

    /**
     * Loads banners, then notices and featured events, unless a load is already in progress.
     */
    private void getBannerAndFeaturedEvents() {
        // Skipping when busy keeps a second chain from starting while one is in flight.
        if (!progressIndicator.isShowing()) {
            progressIndicator.show();
            // Pull-to-refresh stays off until featuredEventsObserver or errorListener turns it
            // back on.
            binding.homePullToRefresh.setEnabled(false);
            getBanners();
        }
    }

    /**
     * This method is used to refresh banners and events list.
     */
    @Override
    public void onRefresh() {
        // Only acts when no load is running; the swipe spinner is hidden at once because the
        // progress indicator shows the reload.
        if (!progressIndicator.isShowing()) {
            binding.homePullToRefresh.setRefreshing(false);
            // Stops auto scroll the same way onStop does, and detaches the page listener so no dot
            // updates run while the banners and dots are rebuilt.
            binding.viewPager.isAutoScroll = false;
            binding.viewPager.handler.removeMessages(0);
            binding.viewPager.setOnPageChangeListener(null);
            getBannerAndFeaturedEvents();
        }
    }

    /**
     * This method is used to fetch featured event .
     */
    private void getFeaturedEvents() {
        progressIndicator.show();
        // Observed with the fragment as owner; the result goes to featuredEventsObserver.
        homeViewModel.loadFeaturedEvents(context, errorListener).observe(this, featuredEventsObserver);
    }

    /**
     * This method is used to fetch all banner's .
     */
    private void getBanners() {
        // Unlike the other requests, this one is tied to the view's lifecycle, so its observer is
        // removed when the view is destroyed.
        homeViewModel.loadBanners(context, errorListener).observe(getViewLifecycleOwner(), bannersObserver);
    }

    /**
     * This method is used to set banner's adapter to auto scroll view pager .
     */
    private void setBanners(HomeViewModel homeViewModel) {
        // A new list each time, so dots from an earlier load are not kept alongside the new ones.
        bannerDots = new ArrayList<>(0);
        binding.viewPager.startAutoScroll();
        // Pages advance every 3000 ms, wrap from last to first, and stop when the user touches the
        // pager.
        binding.viewPager.setInterval(3000L);
        binding.viewPager.setCycle(true);
        binding.viewPager.setStopScrollWhenTouch(true);
        final ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this.context,
                homeViewModel, this, this,
                new ViewPagerAdapter.ViewPagerAdapterCallback() {
                    @Override
                    public void openSearchFromUrl(String url) {
                        HomeFragment.this.openSearchFromUrl(url);
                    }
                });
        binding.viewPager.setAdapter(viewPagerAdapter);
        // Dots are built before the page listener is attached, because onPageSelected indexes
        // bannerDots.
        setPageIndicators();
        binding.viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * used to set banner page indicators.
     */
    private void setPageIndicators() {
        // Clears dots from a previous load so a refresh does not append a second row.
        if (binding.sliderDotsLayout.getChildCount() > 0) {
            binding.sliderDotsLayout.removeAllViews();
        }
        for (int i = 0; i < homeViewModel.getBannerCount(); i++) {
            ImageView imageView = new ImageView(context);
            // The first dot starts active to match the pager's initial page.
            if (i == 0) {
                imageView.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.active_dot));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.non_active_dot));
            }
            bannerDots.add(imageView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 8 to the left and right of each dot, none above or below.
            params.setMargins(8, 0, 8, 0);
            binding.sliderDotsLayout.addView(imageView, params);
        }
    }

    /**
     * This method is used to set emergency notice adapter.
     */
    private void setEmergencyAdapter() {
        // A new layout manager is needed because each RecyclerView needs its own; setEventAdapter
        // overwrites this field later.
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.emergencyNoticeRecyclerView.setLayoutManager(layoutManager);
        binding.emergencyNoticeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        EmergencyNoticeAdapter noticeAdapter = new EmergencyNoticeAdapter(noticeViewModel.getEmergencyNoticesModelList(), HomeFragment.this);
        binding.emergencyNoticeRecyclerView.setAdapter(noticeAdapter);
        // Nested scrolling is off so the list moves with the outer scroll view instead of
        // scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(binding.emergencyNoticeRecyclerView, false);
    }

    /**
     * This method is used to set event  adapter.
     */
    private void setEventAdapter(GenresModel genresModel) {
        binding.featuredEventLayout.setVisibility(View.VISIBLE);
        // The adapter reads genres from this view model, so they must be stored before it is
        // created.
        this.featuredEventViewModel.setGenresModel(genresModel);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.featuredEventsMain.setLayoutManager(layoutManager);
        binding.featuredEventsMain.setItemAnimator(new DefaultItemAnimator());
        FeaturedEventAdapter featuredEventAdapter =
                new FeaturedEventAdapter(this.context, this.featuredEventViewModel, this,
                        this);
        binding.featuredEventsMain.setAdapter(featuredEventAdapter);
        ViewCompat.setNestedScrollingEnabled(binding.featuredEventsMain, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference taken in onAttach once the fragment leaves its activity.
        context = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the carousel that onStop halted.
        binding.viewPager.startAutoScroll();
    }

    /**
     * This method is used to stop auto scrolling of banner when the screen is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Clears the flag and drops any queued message with code 0 on the pager's handler, the
        // same pair onRefresh uses.
        binding.viewPager.isAutoScroll = false;
        binding.viewPager.handler.removeMessages(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This method is used to open the search screen with the query taken from the given url.
     */
    public final void openSearchFromUrl(String searchUrl) {
        // Takes everything after the last "q=" in the query. For example, "a=1&q=jazz" gives
        // "jazz". If the URL has no query string, the search screen opens without a query.
        final String q =
                Uri.parse(searchUrl).getQuery();
        // The offset of 2 skips the "q=" itself, so the query text starts right after it.
        final int firstIndex = q == null ? 0 : q.lastIndexOf("q=") + 2;
        final String searchQuery = q == null ? null : q.substring(firstIndex);
        // The search screen is added over the home screen with a back stack entry, as in
        // openSearchFragment, but with the extracted query as its argument.
        final FragmentTransaction fragmentTransaction =
                ((HomeNavigationActivity) context)
                        .getSupportFragmentManager()
                        .beginTransaction();
        final Fragment searchFragment = new SearchFragment();
        final Bundle extras = new Bundle();
        extras.putString("search_query_key", searchQuery);
        searchFragment.setArguments(extras);
        fragmentTransaction.add(R.id.frame_layout, searchFragment, "SearchFragment");
        fragmentTransaction.addToBackStack(searchFragment.getTag());
        fragmentTransaction.commit();
    }

    /**
     * This method is used to redirect Event Detail from featured events list.
     */
    @Override
    public void onEventSelected(String eventId) {
        // Blocks touches and refreshes until eventDetailObserver or errorListener hides the
        // indicator.
        progressIndicator.show();
        eventViewModel = null;
        // ViewModelProvider returns the fragment's existing EventViewModel if one was already
        // created.
        eventViewModel = new ViewModelProvider(this).get(EventViewModel.class);
        eventViewModel.loadEventDetail(context, eventId, errorListener).observe(this, eventDetailObserver);
    }

    /**
     * a utility used to redirect to NoticeDetail.
     *
     * @param url type String
     */
    @Override
    public void openLink(String url) {
        //redirect to search
        if (url.contains("q=")) {
            // Any URL containing "q=" is treated as a search link; other URLs go to a Custom Tab
            // if external, else to the in-app notice screen.
            openSearchFromUrl(url);
        } else {
            if (CommonUtils.isExternalUrl(url)) {
                CommonUtils.openCustomTab(requireActivity(),
                        url);
            } else {
                final FragmentTransaction fragmentTransaction =
                        ((HomeNavigationActivity) context)
                                .getSupportFragmentManager()
                                .beginTransaction();
                final Fragment noticeDetailFragment = new NoticeDetail();
                Bundle bundle = new Bundle();
                // NoticeDetail receives the link under the key "URL".
                bundle.putString("URL", url);
                noticeDetailFragment.setArguments(bundle);
                fragmentTransaction.add(
                        R.id.frame_layout, noticeDetailFragment, "NoticeDetail");
                fragmentTransaction.addToBackStack(noticeDetailFragment.getTag());
                fragmentTransaction.commit();
            }
        }
    }
}
