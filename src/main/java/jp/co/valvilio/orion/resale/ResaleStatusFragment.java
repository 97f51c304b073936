/*
 * Screen listing resale performances in either current or past mode, fetched from the server on
 * every resume. onCreateView inflates the binding, puts a custom title view in the action bar and
 * wires the click handlers; onResume picks the list to load from the past field, and both loaders
 * send fetchResaleIndex with a ResaleMainResponseListener. That listener toggles the list against
 * the empty layout and builds a new ResaleListAdapter for each non-empty reply. selectTab
 * recolours the two tabs, clears the shown rows and reloads, but does nothing while the progress
 * bar is visible.
 */
package jp.co.valvilio.orion.resale;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.ApiManager;
import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.analytics.RATAnalytics;
import jp.co.valvilio.orion.databinding.FragmentResaleStatusBinding;
import jp.co.valvilio.orion.environment.EnvironmentService;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.ui.BaseFragment;
import jp.co.valvilio.orion.utils.AndroidUtils;

import unnamed.ResaleStatusClickListener;

public class ResaleStatusFragment extends BaseFragment {

    /**
     * Set in onAttach and used for unit conversion, the layout manager, the adapter and dialogs;
     * the error listener casts it to AppCompatActivity, so the host must be one.
     */
    public Context context;
    public FragmentResaleStatusBinding binding;
    /**
     * Starts empty rather than null; onResponse gives this same list object to the adapter, and
     * selectTab clears it and then calls notifyDataSetChanged.
     */
    public List<ResalePerformanceResponseModel> performances = new ArrayList<>();
    /**
     * Null until the first non-empty reply; selectTab touches it only when performances is
     * non-empty, which can only be true once a reply has also created the adapter.
     */
    public ResaleListAdapter adapter;

    /**
     * Chooses which list onResume loads and is passed to each new adapter; false means the current
     * list.
     */
    public boolean past = false;
    public static final int DEFAULT_MODE = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list when the user comes back from another
        // screen, and the request is sent before the banner update below.
        if (past) {
            loadPastResales();
        } else {
            loadCurrentResales();
        }

        updateTicketBanner(binding.ticketReceive.acceptLayout, context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onCreateView, the loaders and the listener read this.context rather than
        // calling getContext.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked in onCreate, so it fires once per fragment instance, not on each resume or tab
        // switch.
        RATAnalytics.trackPageView("resale", "resale_history");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentResaleStatusBinding.inflate(inflater, container, false);

        // The host must be an AppCompatActivity with a support action bar set, or the next line
        // dereferences null.
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        bar.setDisplayShowHomeEnabled(true);
        // Inflated with a null parent because the action bar attaches it later through
        // setCustomView with the layout params built below.
        View res = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_title_image, null);
        TextView mTitleTextView = res.findViewById(R.id.title);
        ImageView resaleInfo = res.findViewById(R.id.resale_info);
        // Each click handler gets this fragment and an int code: 1 and 2 for the pending and
        // history layouts, 3 for the sell-tickets layout and 0 for the info icon in the title
        // view.
        binding.resalePendingLayout.setOnClickListener(new ResaleStatusClickListener(this, 1));
        binding.resaleHistoryLayout.setOnClickListener(new ResaleStatusClickListener(this, 2));
        binding.selectTicketsToSellLayout.setOnClickListener(new ResaleStatusClickListener(this, 3));
        resaleInfo.setOnClickListener(new ResaleStatusClickListener(this, 0));

        mTitleTextView.setText(getString(R.string.resale_status));

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(0);
        // Both paddings go through AndroidUtils.dpToPx and are truncated to int before being
        // applied to the title.
        int rightPadding = (int) AndroidUtils.dpToPx(68, this.context);
        int topPadding = (int) AndroidUtils.dpToPx(5, this.context);
        mTitleTextView.setPadding(0, topPadding, rightPadding, 0);

        bar.setCustomView(res, layout);
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayShowTitleEnabled(false);

        // A vertical, non-reversed list; no adapter is attached until the first non-empty reply
        // arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        binding.resaleItemList.setLayoutManager(linearLayoutManager);
        binding.resaleItemList.setItemAnimator(new DefaultItemAnimator());

        return binding.getRoot();
    }



    // -----------------------------------------------------------------------------------
    // Method that handles web service callbacks
    // -----------------------------------------------------------------------------------

    public class ResaleMainResponseListener implements Response.Listener<ResaleMainResponseModel>, Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Checked because the reply can arrive after the fragment has been detached, when
            // neither the binding nor the host should be touched.
            if (getActivity() != null) {
                binding.progressBar.hide();
                if (error != null) {
                    // A token-expiry error shows the message of its cause, and only when a cause
                    // exists; other messages fall through to the later branches.
                    if ("TokenExpireErr".equals(error.getMessage()) && error.getCause() != null) {
                        AppCompatActivity compatActivity = (AppCompatActivity) context;
                        AndroidUtils.showMessageDialog(compatActivity, error.getCause().getMessage());
                    } else if ("7105".equals(error.getMessage())) {

                        AppCompatActivity compatActivity = (AppCompatActivity) context;
                        AndroidUtils.showAlertOnce(compatActivity, error.getCause().getMessage());
                    } else {
                        // Any other message, including a null one, goes to the host's error
                        // dialog, so the host must be a DrawerActivity.
                        DrawerActivity drawerActivity = (DrawerActivity) getActivity();
                        drawerActivity.showErrorDialog(getActivity().getString(R.string.event_gate), error.getMessage());
                    }
                }
            }
        }

        @Override
        public void onResponse(ResaleMainResponseModel response) {
            if (getActivity() != null) {
                // A null reply or null result leaves the views as they were, and the progress bar
                // is still hidden at the end.
                if (response != null && response.getResult() != null) {
                    List<ResalePerformanceResponseModel> models = response.getResult().getResalePerformanceResponseModelList();

                    // A non-empty list shows the list and hides the empty layout; this branch
                    // leaves the sell-tickets layout's visibility unchanged.
                    if (models != null && !models.isEmpty()) {

                        binding.resaleItemList.setVisibility(View.VISIBLE);
                        binding.resalePendingEmptyLayout.setVisibility(View.GONE);

                        if (!models.isEmpty()) {
                            binding.resaleItemList.setVisibility(View.VISIBLE);
                            binding.resalePendingEmptyLayout.setVisibility(View.GONE);
                            // A new adapter is built for each reply, so the previous adapter is
                            // dropped, and setIsPast copies the current past value into it.
                            performances = models;
                            adapter = new ResaleListAdapter(context, models);
                            adapter.setIsPast(past);
                            binding.resaleItemList.setAdapter(adapter);
                        } else {
                            binding.resaleItemList.setVisibility(View.GONE);
                            binding.resalePendingEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A null or empty list shows the empty layout and offers the sell-tickets
                        // layout only when past is false.
                        binding.resaleItemList.setVisibility(View.GONE);
                        binding.resalePendingEmptyLayout.setVisibility(View.VISIBLE);
                        if(!past) {
                            binding.selectTicketsToSellLayout.setVisibility(View.VISIBLE);
                        }else {
                            binding.selectTicketsToSellLayout.setVisibility(View.GONE);
                        }
                    }
                }

                // Hidden on every success callback while attached, even with a null reply;
                // selectTab uses the progress bar's visibility as its busy flag.
                binding.progressBar.hide();
            }
        }
    }

    /**
     * Showing the progress bar before sending also blocks selectTab until a reply or error hides
     * it. One listener object receives both success and error callbacks.
     */
    public final void loadCurrentResales() {
        ResaleMainResponseListener ResaleMainResponseListener = new ResaleMainResponseListener();
        binding.progressBar.show();
        ApiManager apiManager = EventGateApp.getInstance().getApiManager();
        EnvironmentService envMgr = EventGateApp.getInstance().getEnvironmentService();
        StartupSharedPreferences instance = StartupSharedPreferences.getInstance();
        // The string argument is the only difference from loadPastResales, which sends "past".
        apiManager.fetchResaleIndex(ResaleMainResponseListener, ResaleMainResponseListener, envMgr, "current", instance.getXAppKey(this.context));
    }

    public final void loadPastResales() {
        ResaleMainResponseListener ResaleMainResponseListener = new ResaleMainResponseListener();
        binding.progressBar.show();
        ApiManager apiManager = EventGateApp.getInstance().getApiManager();
        EnvironmentService envMgr = EventGateApp.getInstance().getEnvironmentService();
        StartupSharedPreferences instance = StartupSharedPreferences.getInstance();
        apiManager.fetchResaleIndex(ResaleMainResponseListener, ResaleMainResponseListener, envMgr, "past", instance.getXAppKey(this.context));
    }

    /**
     * pastClicked chooses which tab to highlight and which list to load; the past field itself is
     * not assigned here.
     */
    public final void selectTab(boolean pastClicked) {
        // Ignore tab switches while a request is still loading
        if (binding.progressBar.isShowing()) {
            return;
        }

        if (!pastClicked) {
            this.binding.resalePendingText.setTextColor(getResources().getColor(R.color.purple_color));
            this.binding.resalePendingView.setBackgroundColor(getResources().getColor(R.color.purple_color));
            this.binding.resaleHistoryText.setTextColor(getResources().getColor(R.color.grey_bright));
            this.binding.resaleHistoryView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            // Clearing before the reload empties the visible rows at once, and the emptiness check
            // guarantees the adapter exists when it is notified.
            if (performances != null && !performances.isEmpty()) {
                performances.clear();
                adapter.notifyDataSetChanged();
            }
            loadCurrentResales();
        } else {
            this.binding.resalePendingText.setTextColor(getResources().getColor(R.color.grey_bright));
            this.binding.resalePendingView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            this.binding.resaleHistoryText.setTextColor(getResources().getColor(R.color.purple_color));
            this.binding.resaleHistoryView.setBackgroundColor(getResources().getColor(R.color.purple_color));
            if (performances != null && !performances.isEmpty()) {
                // Only this branch updates the existing adapter's mode before clearing; the reply
                // then builds a new adapter anyway.
                adapter.setIsPast(pastClicked);
                performances.clear();
                adapter.notifyDataSetChanged();
            }
            loadPastResales();
        }
    }
}
