/*
 * Feeds a RecyclerView from PerformanceViewModel, where a null entry at a position becomes a
 * loading row with a progress bar and any other entry becomes a ticket row. Binding a ticket row
 * fills its text, date, banner and days-remaining icon, and shows or hides its detail panel. Which
 * row is expanded or selected is held in public fields that ClickListener and the inner row
 * listener change; they then call notifyItemChanged so onBindViewHolder redraws those rows.
 * setIsPast should be called before rows are bound, because isPast feeds the banner and icon
 * decisions. A tap on a row body is forwarded to the callback, which must be a
 * PerformanceListFragment.
 */
package jp.co.valvilio.orion.performance.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.performance.model.PerformanceResponseModel;
import jp.co.valvilio.orion.performance.view.ui.PerformanceListFragment;
import jp.co.valvilio.orion.performance.viewmodel.PerformanceViewModel;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.utils.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class PerformanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Needed by ClickListener to reach the layout manager for scrolling.
     */
    public final RecyclerView recyclerView;
    public final Context context;
    public final PerformanceViewModel viewModel;
    public final OnActivityCallBack callBack;
    private final static int ITEM_VIEW_TYPE = 1;
    private final static int LOADING_ITEM_VIEW_TYPE = 2;
    /**
     * Passed to the view model when deciding whether the today banner and the days-remaining icon
     * appear.
     */
    public boolean isPast;
    /**
     * Read only when a loading row is bound, to decide whether its spinner shows.
     */
    public boolean isNextItemLoading;

    /**
     * All three positions use -1 for "none"; lastExpandedPosition is recorded while the expanded
     * row binds, so listeners can rebind it later to collapse it.
     */
    public int selectedPosition = -1;
    public int expandedPosition = -1;
    public int lastExpandedPosition = -1;

    public PerformanceListAdapter(RecyclerView listView, Context context, OnActivityCallBack callBack, PerformanceViewModel viewModel) {
        this.context = context;
        recyclerView = listView;
        this.callBack = callBack;
        this.viewModel = viewModel;
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type depends only on whether the view model returns null for this position.
        Object item = viewModel.getPerformanceAtPosition(position);
        if (item != null) {
            return ITEM_VIEW_TYPE;
        } else {
            return LOADING_ITEM_VIEW_TYPE;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_VIEW_TYPE) {
            viewHolder = new TicketViewHolder(inflater.inflate(R.layout.ticket_list_row, parent, false));
        } else if (viewType == LOADING_ITEM_VIEW_TYPE) {
            viewHolder = new LoadingViewHolder(inflater.inflate(R.layout.pagination_loading_layout, parent, false));
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TicketViewHolder) {
            TicketViewHolder ticketViewHolder = (TicketViewHolder) holder;
            // Expansion is worked out on every bind, so a recycled holder never keeps another
            // row's open panel.
            final boolean isExpanded = position == expandedPosition;

            TextView detailText = ticketViewHolder.moreDetailText;
            View detailView = ticketViewHolder.moreDetailLayout;

            if (isExpanded) {
                lastExpandedPosition = position;
                detailView.setVisibility(View.VISIBLE);
                detailText.setText(context.getString(R.string.close_up));
            } else {
                detailView.setVisibility(View.GONE);
                detailText.setText(context.getString(R.string.view_more_details));
            }

            detailView.setActivated(isExpanded);
            // A fresh listener is made on each bind so it carries this row's current position and
            // state.
            detailText.setOnClickListener(new ClickListener(this, isExpanded, position));

            PerformanceResponseModel performanceItem = viewModel.getPerformanceAtPosition(position);
            if (performanceItem != null) {
                setPerformanceData(ticketViewHolder, performanceItem, position);
            }
            // Binding any ticket row clears the view model's next-item-loading flag.
            viewModel.setNextItemLoading(false);
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // When isNextItemLoading is false, the view model is marked as loading and the spinner
            // is shown; when it is true, the flag is cleared and the spinner is hidden.
            if (!isNextItemLoading) {
                viewModel.setNextItemLoading(true);
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                viewModel.setNextItemLoading(false);
                loadingViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a countdown image for 0 to 6 days when the view model allows it. For example, days = 3
     * gives remain_icon3, while 7 or the -1 "unknown" value falls to default and hides the icon.
     */
    public final void setRemainIcon(TicketViewHolder holder, int days) {
        if (viewModel.isRemainIconVisible(days, isPast)) {
            holder.weekReminder.setVisibility(View.VISIBLE);
            switch (days) {
                case 0: { // Today's event
                    holder.weekReminder.setImageResource(R.mipmap.remain_icon0);
                    break;
                }
                case 1: {
                    holder.weekReminder.setImageResource(R.mipmap.remain_icon1);
                    break;
                }
                case 2: {
                    holder.weekReminder.setImageResource(R.mipmap.remain_icon2);
                    break;
                }
                case 3: {
                    holder.weekReminder.setImageResource(R.mipmap.remain_icon3);
                    break;
                }
                case 4: {
                    holder.weekReminder.setImageResource(R.mipmap.remain_icon4);
                    break;
                }
                case 5: {
                    holder.weekReminder.setImageResource(R.mipmap.remain_icon5);
                    break;
                }
                case 6: {
                    holder.weekReminder.setImageResource(R.mipmap.remain_icon6);
                    break;
                }
                default: {
                    holder.weekReminder.setVisibility(View.GONE);
                    break;
                }
            }
        } else {
            holder.weekReminder.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return viewModel.getPerformanceListSize();
    }

    public interface OnActivityCallBack {
    }

    private void setPerformanceData(TicketViewHolder holder, PerformanceResponseModel item, int position) {
        holder.organizationName.setText(item.getName());
        holder.eventName.setText(item.getEventName());
        holder.siteName.setText(item.getSiteName());
        // The ticket count is inserted into the localized ticket_count_text format.
        holder.ticketCount.setText(String.format(context.getResources().getString(R.string.ticket_count_text), item.getTicketCount()));

        // The date stays empty if parsing or formatting throws, so the row shows a blank date
        // instead of failing to bind.
        String date = "";
        try {
            Calendar cal = DateUtils.parseCalendar(item.getStartTime());
            // The year, two-digit month, two-digit day and short weekday name fill the
            // performance_date format string.
            date = String.format(context.getResources().getString(R.string.performance_date), String.valueOf(cal.get(Calendar.YEAR)),
                    new SimpleDateFormat("MM", Locale.getDefault()).format(cal.getTime()),
                    new SimpleDateFormat("dd", Locale.getDefault()).format(cal.getTime()),
                    AndroidUtils.getShortWeekdayName(context, cal));
        } catch (Exception ignore) {
        }
        holder.date.setText(date);

        String eventTimes = AndroidUtils.formatEventTimes(context, item.getOpenTime(), item.getStartTime(), item.getEndTime());
        holder.eventTime.setText(eventTimes);

        String startTime = item.getStartTime();
        boolean isShowBanner = item.isShowBanner();
        int daysToGo = item.getDaysToGo();
        // The view model decides on the today banner from the start time, the item's banner flag,
        // the day count and whether this is the past list.
        boolean isDateEvent = viewModel.isShowTodayBanner(startTime, isShowBanner, daysToGo, isPast, context);
        holder.todayBanner.setVisibility(isDateEvent ? View.VISIBLE : View.GONE);

        String startTimeString = item.getStartTime();
        int daysToGoInteger = item.getDaysToGo();
        // -1 is kept when offline and the start time is empty or cannot be parsed, and
        // setRemainIcon then hides the icon.
        int days = -1;
        // Online, the server's daysToGo is trusted; offline, the count is computed from the
        // device's date.
        if (AndroidUtils.isNetworkAvailable(context)) {
            days = daysToGoInteger;
        } else {
            if (!TextUtils.isEmpty(startTimeString)) {
                try {
                    Date todayDate = DateUtils.getTodayDate();
                    Date startDate = DateUtils.getSimpleDateFormat().parse(startTimeString);
                    if (todayDate != null && startDate != null) {
                        DateTime date1 = new DateTime(todayDate);
                        DateTime date2 = new DateTime(startDate);
                        // Both dates are cut to start of day before Joda counts days, so the time
                        // of day does not matter: today at 23:00 and a start at 01:00 the next day
                        // give 1.
                        days = Days.daysBetween(date1.toLocalDate().toDateTimeAtStartOfDay(), date2.toLocalDate().toDateTimeAtStartOfDay()).getDays();
                    }
                } catch (Exception ignore) {
                }
            }
        }
        setRemainIcon(holder, days);

        String howToUse = item.getHowToUse();
        // A null or empty value is shown as an empty string.
        if (TextUtils.isEmpty(howToUse)) {
            howToUse = "";
        }
        holder.howToUse.setText(howToUse);
        // A 10dp gap is added only when there is text, so an empty section takes up no space.
        setDescriptionViewMarginTop(holder.howToUse, !TextUtils.isEmpty(item.getHowToUse()) ? 10 : 0);

        String notesOnEvent = item.getNotesOnEvent();
        if (TextUtils.isEmpty(notesOnEvent)) {
            notesOnEvent = "";
        }
        holder.notesOnEvent.setText(notesOnEvent);
        setDescriptionViewMarginTop(holder.notesOnEvent, !TextUtils.isEmpty(item.getNotesOnEvent()) ? 10 : 0);

        // This local class captures this bind's item and position for use in the tap handler.
        final class PerformanceRowOnClickListener implements View.OnClickListener {
            PerformanceRowOnClickListener() {
            }

            @Override
            public void onClick(View view) {
                // Taps are ignored while the view model has clicks disabled.
                if (!viewModel.isClickEnabled()) {
                    return;
                }
                // The open panel is collapsed and this row is marked selected before the fragment
                // opens the ticket list for this performance code. The callback is cast to
                // PerformanceListFragment, so any other implementation throws ClassCastException.
                if (callBack != null) {
                    expandedPosition = -1;
                    notifyItemChanged(lastExpandedPosition);
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                    boolean past = isPast;
                    String performanceCode = item.getCode();
                    ((PerformanceListFragment) callBack).moveToEventTicketListPageView(past, performanceCode);
                }
            }
        }
        holder.performanceLayout.setOnClickListener(new PerformanceRowOnClickListener());
    }

    /**
     * The margin is given in dp and converted to pixels. The view's layout params must be
     * LinearLayout params for the cast to succeed, and nothing is changed when the params are
     * null.
     */
    private void setDescriptionViewMarginTop(TextView textView, int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        if (layoutParams != null) {
            margin = (int) AndroidUtils.dpToPx(margin, context);
            layoutParams.topMargin = margin;
            textView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their banner and icon
     * until they are rebound.
     */
    public void setIsPast(boolean isPast) {
        this.isPast = isPast;
    }

    /**
     * Looks up every child view once per holder, so binding only sets values on them.
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder {
        public final TextView date;
        public final TextView organizationName;
        public final TextView eventName;
        public final TextView siteName;
        public final TextView eventTime;
        public final TextView ticketCount;
        public final LinearLayout performanceLayout;
        public final TextView todayBanner;
        public final ImageView weekReminder;
        public final LinearLayout moreDetailLayout;
        public final TextView moreDetailText;
        public final TextView howToUse;
        public final TextView notesOnEvent;

        public TicketViewHolder(View rootView) {
            super(rootView);
            date = rootView.findViewById(R.id.ticket_list_item_date);
            organizationName = rootView.findViewById(R.id.organization_name);
            eventName = rootView.findViewById(R.id.event_name);
            siteName = rootView.findViewById(R.id.site_name);
            eventTime = rootView.findViewById(R.id.eventTime);
            ticketCount = rootView.findViewById(R.id.ticket_count);
            performanceLayout = rootView.findViewById(R.id.performance_item_layout);
            todayBanner = rootView.findViewById(R.id.today_banner);
            weekReminder = rootView.findViewById(R.id.week_reminder);
            moreDetailLayout = rootView.findViewById(R.id.more_detail_layout);
            moreDetailText = rootView.findViewById(R.id.more_detail_text_view);
            howToUse = rootView.findViewById(R.id.how_to_use);
            notesOnEvent = rootView.findViewById(R.id.notes_on_event);
        }
    }

    /**
     * Holds the progress bar that onBindViewHolder shows or hides for a loading row.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
