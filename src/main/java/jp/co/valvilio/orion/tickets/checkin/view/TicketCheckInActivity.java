/*
 * Drives the ticket check-in screen. onCreate reads the intent into the view model, then does one
 * of two things: it loads the stored details for an already checked-in ticket, or it loads the
 * server time and builds the ticket list. checkIn calls the server when online, or records the
 * local time when offline. Both paths end in setResultAndCloseScreen, which marks the screen
 * complete and requests an in-app review. For QR tickets, a CheckInPollingTask polls every
 * delayMillis until the server reports entry. The close button toggles polling on and off.
 */
package jp.co.valvilio.orion.tickets.checkin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.analytics.RATAnalytics;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.databinding.ActivityTicketDetailPatternBinding;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.tickets.checkin.viewmodel.TicketCheckInViewModel;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;
import jp.co.valvilio.orion.ui.BaseActivity;
import jp.co.valvilio.orion.utils.AndroidUtils;

import unnamed.ReviewInfoCompleteListener;
import unnamed.TicketFlowClickListener;

public class TicketCheckInActivity extends BaseActivity implements CheckInTicketsAdapter.CheckedInCallBack,
		CheckInTicketsAdapter.SwipeConfirmCallBack {
	public static final int NO_FLAGS = 0;
	public static final int CLASS_INIT = 0;
	public ActivityTicketDetailPatternBinding binding;
	/**
	 * Set only while a server check-in is pending. This lets checkInErrorListener tell a failed
	 * check-in apart from other load errors.
	 */
	public boolean checkInInProgress;
	public CheckInTicketsAdapter adapter;
	public TicketCheckInViewModel viewModel;
	/**
	 * Read by the delayed review launch, which does nothing while this is still null.
	 */
	public ReviewInfo reviewInfo;
	public final Handler handler = new Handler();
	/**
	 * The pending poll. It is reposted by each run and removed on mode toggle, confirmed entry or
	 * destroy.
	 */
	public Runnable autoCheckInTask;
	/**
	 * Poll interval and first-poll delay, in milliseconds.
	 */
	public final int delayMillis = 1000;
	/**
	 * True means polling mode with the swipe label. It starts true, and each tap of the close
	 * button in QR setup flips it.
	 */
	public boolean alternateCheckInEnabled = true;

	@Override
	public void onBackPressed() {
		// Back is ignored only while close is visible and labelled close_up, which is the
		// completed state. Otherwise the screen finishes.
		if(binding.close.getVisibility() != View.GONE) {
			if(binding.close.getText().equals(getString(R.string.close_up))) {
				return;
			}
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityTicketDetailPatternBinding
				.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		viewModel = new ViewModelProvider(this).get(TicketCheckInViewModel.class);

		// A non-zero kind makes CheckInObserver forward connectivity changes to the adapter.
		new NetworkConnection(this).observe(this, new CheckInObserver(this, 1));

		viewModel.readIntentExtras(getIntent());

		// A true hasTicketsToShow is treated as already checked in. The screen shows the complete
		// title and the close button, and hides back.
		if(viewModel.hasTicketsToShow()) {
			RATAnalytics.getInstance().trackPageView("ticket_already_checkedin", "checkin_complete");
			binding.eventName.setText(getString(R.string.checkin_complete));
			binding.close.setVisibility(View.VISIBLE);
			binding.back.setVisibility(View.GONE);
		}
		else
		{
			RATAnalytics.getInstance().trackPageView("ticket_checkin", "check_in");
		}
		binding.back.setOnClickListener(new TicketFlowClickListener(this, 0));
		binding.close.setOnClickListener(new TicketFlowClickListener(this, 1));
		// QR setup applies only when ticket 1 exists, has a QR code, and the screen is not already
		// showing a checked-in state.
		if (viewModel != null && viewModel.getTicket(1) != null &&
				viewModel.getTicket(1).ismQRExists() && !viewModel.hasTicketsToShow()) {
			binding.close.setVisibility(View.VISIBLE);
			binding.close.setText(R.string.swipe);
			binding.close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alternateCheckInEnabled = !alternateCheckInEnabled;
					// Any running timer thread is stopped before the mode changes.
					viewModel.setIsTimerStarted(false);
					if (viewModel.getTimerThread() != null) {
						if (viewModel.getTimerThread() != null && viewModel.getTimerThread().isAlive()) {
							viewModel.getTimerThread().interrupt();
						}
					}
					// Once check-in is complete, the button opens the ticket list for the same
					// performance.
					if (binding.close.getText().equals(getString(R.string.close_up))) {
						Intent intent = new Intent(TicketCheckInActivity.this,
								TicketListActivity.class);
						intent.putExtra("past", false);
						intent.putExtra("performance_code", viewModel.getPerformanceCode());
						startActivity(intent);
						finish();
					}
					if (alternateCheckInEnabled) {
						binding.close.setText(R.string.swipe);
						if (!viewModel.hasTicketsToShow() && alternateCheckInEnabled) {
							// A new task instance replaces any earlier one, so onDestroy and later
							// toggles remove this one.
							autoCheckInTask = new CheckInPollingTask(TicketCheckInActivity.this);
							handler.postDelayed(autoCheckInTask, delayMillis);
						}
					} else {
						binding.close.setText("QR");
						if (handler != null && autoCheckInTask != null) {
							handler.removeCallbacks(autoCheckInTask);
						}
					}
					// The flag is stored in the view model before the adapter rebinds all rows.
					viewModel.setAlternateCheckInEnabled(alternateCheckInEnabled);
					adapter.notifyDataSetChanged();
				}
			});

			// The first poll runs one delayMillis after creation.
			if (!viewModel.hasTicketsToShow() && alternateCheckInEnabled) {
				autoCheckInTask = new CheckInPollingTask(this);
				handler.postDelayed(autoCheckInTask, delayMillis);
			}
		}
		viewModel.setUserFullName(
				StartupSharedPreferences.getInstance().getPreferences(this).getString("USER_FULL_NAME", null));
		// Stored details are fetched only when a ticket id is present. Without one, the
		// server-time path runs even for a checked-in ticket.
		if(viewModel.hasTicketsToShow() && !TextUtils.isEmpty(viewModel.mTicketId)) {
			// Already checked in: load the stored check-in details
			binding.progressBar.show();
			viewModel.loadCheckInDetails(this, viewModel.getTicketId(), checkInDetailsErrorListener).observe(this, existingTicketObserver);
		} else {
			// Otherwise load the server time for the check-in screen
			binding.progressBar.show();
			viewModel.loadMenuTime(this, loadErrorListener).observe(this, serverTimeObserver);
		}
	}

	/**
	 * Builds the list with the loaded server time and no check-in time.
	 */
	public final Observer serverTimeObserver = new Observer()
	{
		@Override
		public void onChanged(Object o)
		{
			binding.progressBar.hide();
			initRecycler(TicketCheckInActivity.this, viewModel.getServerTime(), null);
		}
	};
	/**
	 * Error messages are shown only when online, but the list is still built with an empty server
	 * time so the screen stays usable.
	 */
	public final ErrorManager.ErrorListener loadErrorListener = new ErrorManager.ErrorListener()
	{
		@Override
		public void onErrorReceived(ErrorManager error)
		{
			binding.progressBar.hide();
			if(AndroidUtils.isNetworkAvailable(TicketCheckInActivity.this))
			{
				showErrorFromManager(error);
			}
			initRecycler(TicketCheckInActivity.this, "", null);
		}
	};

	/**
	 * Acts only when a check-in time came back. In polling mode it flags check_in_details on the
	 * intent, then builds the list with that time and marks the screen complete without a header.
	 */
	public final Observer existingTicketObserver = new Observer() {
		@Override
		public void onChanged(Object o) {
			binding.progressBar.hide();
			if (!TextUtils.isEmpty(viewModel.mCheckInTime)) {
				if (alternateCheckInEnabled) {
					getIntent().putExtra("check_in_details", true);
				}
				initRecycler(TicketCheckInActivity.this, viewModel.getServerTime(), viewModel.getCheckInTime());
				finishWithResult(TicketCheckInActivity.this, null);
			}
		}
	};

	/**
	 * mIsSwipeCheckedIn decides success. On failure, the view model's message is used if it is
	 * non-empty, and the generic server error otherwise.
	 */
	public final Observer checkInResultObserver = new Observer()
	{
		@Override
		public void onChanged(Object o)
		{
			binding.progressBar.hide();
			checkInInProgress = false;
			if(viewModel.mIsSwipeCheckedIn)
			{
				adapter.setCheckInTime(viewModel.getCheckInHeaderViewHolder(),
						viewModel.getCheckInTime());
				finishWithResult(TicketCheckInActivity.this, viewModel.getCheckInHeaderViewHolder());
				RATAnalytics.getInstance().trackPageView("ticket_checkin", "checkin_complete");
			}else
			{
				String message = (!TextUtils.isEmpty(viewModel.mErrorMessage)) ? viewModel.mErrorMessage : getString(R.string.error_server);
				RATAnalytics.getInstance().trackCustomEvent(message, "ticket_checkin_failure", "check_in", "ticket_checkin_event");
				showEventGateDialog(message);
			}
		}
	};

	/**
	 * Even on error, the screen ends in the completed state with an empty list.
	 */
	public final ErrorManager.ErrorListener checkInDetailsErrorListener = new ErrorManager.ErrorListener()
	{
		@Override
		public void onErrorReceived(ErrorManager error)
		{
			binding.progressBar.hide();
			showErrorFromManager(error);
			initRecycler(TicketCheckInActivity.this, "", null);
			finishWithResult(TicketCheckInActivity.this, null);
		}
	};

	/**
	 * During a check-in, the error is reported as a check-in failure in the gate dialog. Otherwise
	 * it is shown as a normal error.
	 */
	public final ErrorManager.ErrorListener checkInErrorListener = new ErrorManager.ErrorListener()
	{
		@Override
		public void onErrorReceived(ErrorManager error)
		{
			binding.progressBar.hide();
			if(checkInInProgress)
			{
				checkInInProgress = false;
				String message = error.getErrorMessage();
				RATAnalytics.getInstance().trackCustomEvent(message, "ticket_checkin_failure", "check_in", "ticket_checkin_event");
				showEventGateDialog(message);
			}else
			{
				showErrorFromManager(error);
			}
		}
	};

	/**
	 * Each call makes a new layout manager and adapter, replacing the old adapter. The adapter
	 * receives the current connectivity state.
	 */
	public static void initRecycler(TicketCheckInActivity activity, String serverTime, String checkInTime)
	{
		CustomLinearLayoutManager customLinearLayoutManager = activity.new CustomLinearLayoutManager();
		activity.binding.checkInRecyclerView.setLayoutManager(customLinearLayoutManager);
		activity.binding.checkInRecyclerView.setItemAnimator(new DefaultItemAnimator());
		activity.adapter = new CheckInTicketsAdapter(activity, activity, serverTime, checkInTime, activity, activity.viewModel,
				AndroidUtils.isNetworkAvailable(activity));
		activity.binding.checkInRecyclerView.setAdapter(activity.adapter);
	}

	/**
	 * A static entry point that lets CheckInObserver reach the private setResultAndCloseScreen.
	 */
	public static void finishWithResult(TicketCheckInActivity activity, CheckInTicketsAdapter.CheckInHeaderViewHolder viewHolder) {
		activity.setResultAndCloseScreen(viewHolder);
	}

	public void checkIn(CheckInTicketsAdapter.CheckInHeaderViewHolder viewHolder)
	{
		binding.progressBar.show();
		// The header is stored first, so observers can fetch it through
		// getCheckInHeaderViewHolder.
		viewModel.setCheckInHeaderViewHolder(viewHolder);
		boolean hasNetworkConnection = AndroidUtils.isNetworkAvailable(this);
		if(hasNetworkConnection)
		{
			checkInInProgress = true;
			viewModel.checkIn(this, checkInErrorListener).observe(this, checkInResultObserver);
		}else
		{
			binding.progressBar.hide();
			RATAnalytics.getInstance().trackPageView("ticket_checkin", "checkin_complete");
			// Offline check-in updates tickets locally, passing the shop id only when the shop
			// list is enabled.
			if(viewModel.mIsShopListEnabled)
			{
				viewModel.updateTicketsAndGetIds(this, viewModel.getShopId());
			}else
			{
				viewModel.updateTicketsAndGetIds(this, null);
			}
			// Stamps the device's current time as yyyy-MM-dd HH:mm:ss in place of a server time.
			adapter.setCheckInTime(viewHolder, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date()));
			setResultAndCloseScreen(viewHolder);
		}
	}

	/**
	 * Marks success without finishing the activity. It sets RESULT_OK, shows close with the
	 * close_up label, which also blocks back, and shows the complete title.
	 */
	private void setResultAndCloseScreen(final CheckInTicketsAdapter.CheckInHeaderViewHolder viewHolder)
	{
		setResult(RESULT_OK);
		binding.close.setText(R.string.close_up);
		binding.close.setVisibility(View.VISIBLE);
		binding.eventName.setText(getString(R.string.checkin_complete));
		// The header's title is hidden only when both a header and an adapter exist. A null header
		// skips this step.
		if(viewHolder != null && adapter != null)
		{
			viewHolder.titleLayout.setVisibility(View.GONE);
		}
		try {
			Context context = this;
			// The review manager is created with the application context when one is available,
			// and with this activity otherwise.
			Context appContext = context.getApplicationContext();
			if (appContext != null) {
				context = appContext;
			}
			ReviewManager reviewManager = ReviewManagerFactory.create(context);
			reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewInfoCompleteListener(this));

			// The review flow is launched one second later, giving the review info request time to
			// complete.
			// (unnamed/RunnableDispatcher's mode 8 did this; that class reaches library internals and
			// stays out of the build.)
			new Handler().postDelayed(() -> {
				if (reviewInfo != null) {
					reviewManager.launchReviewFlow(this, reviewInfo);
				}
			}, 1000);
		} catch (Exception e) {
			// Any failure while requesting a review is swallowed, so the completed state stands.
			e.getMessage();
		}
	}

	@SuppressLint("AppCompatCustomView")
	public static class TrailImageView extends ImageView {

		public TrailImageView(Context context) {
			super(context);
		}

		public TrailImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public TrailImageView(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
		}

		// Consumes clicks without invoking the click listener
		@Override
		public boolean performClick() {
			return true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the ticket banner every time the screen returns to the foreground.
		updateTicketBanner(binding.ticketReceive.acceptLayout, this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops the timer thread and the pending poll, so no poll runs against a destroyed
		// activity.
		viewModel.setIsTimerStarted(false);
		if (viewModel.getTimerThread() != null) {
			if (viewModel.getTimerThread() != null && viewModel.getTimerThread().isAlive()) {
				viewModel.getTimerThread().interrupt();
			}
		}
		if (handler != null && autoCheckInTask != null)
		{
			handler.removeCallbacks(autoCheckInTask);
		}
	}

	/**
	 * Vertical scrolling is allowed only once an adapter exists, the view model enables it, and
	 * the base manager also permits it.
	 */
	public class CustomLinearLayoutManager extends LinearLayoutManager {
		public CustomLinearLayoutManager(){
			super(TicketCheckInActivity.this, VERTICAL, false);
		}

		@Override
		public boolean canScrollVertically() {
			return adapter != null && viewModel.mIsScrollEnabled && super.canScrollVertically();
		}
	}
}
