/*
 * Binds performance rows, each showing name, date and time, area, venue and a status label. When
 * dates are hidden, a minus sign stands in for the date and time. When statuses are shown, a row
 * with a purchase link gets a purple button that opens the link in CMSWebActivity and logs an
 * analytics event; a row without a link gets plain black text. With no network, a tap shows an
 * error through HomeNavigationActivity instead of opening the link.
 */
package jp.co.valvilio.orion.eventdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.analytics.RATAnalytics;
import jp.co.valvilio.orion.common.ErrorManager;
import jp.co.valvilio.orion.eventdetail.model.PerformanceWidgetModel;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.view.CMSWebActivity;

public class PerformanceListWidgetAdapter extends RecyclerView.Adapter {

    /**
     * Screen name sent with each performance-button analytics event.
     */
    public final String screenName;
    /**
     * Both list fields start as the same list object passed to the constructor; binding and the
     * item count read performanceWidgets.
     */
    public List<PerformanceWidgetModel> performanceWidgets;
    public final List<PerformanceWidgetModel> allPerformances;
    public final Context context;
    public final boolean showDate;
    public final boolean showStatus;

    public PerformanceListWidgetAdapter(String widgetType, String screen, Context context, List<PerformanceWidgetModel> performanceWidgetModelList, boolean showDate, boolean showStatus) {
        this.screenName = screen;
        this.context = context;
        this.performanceWidgets = performanceWidgetModelList;
        this.showDate = showDate;
        this.showStatus = showStatus;
        this.allPerformances = performanceWidgetModelList;
    }

    public class PerformanceListViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView dateView;
        public final TextView timeView;
        public final TextView areaView;
        public final TextView venueView;
        public final TextView statusView;

        public PerformanceListViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.performance_widget_name);
            dateView = (TextView) itemView.findViewById(R.id.performance_widget_date);
            timeView = (TextView) itemView.findViewById(R.id.performance_widget_time);
            areaView = (TextView) itemView.findViewById(R.id.performance_widget_area);
            venueView = (TextView) itemView.findViewById(R.id.performance_widget_venue);
            statusView = (TextView) itemView.findViewById(R.id.performance_widget_status);
            RelativeLayout statusLayout = (RelativeLayout) itemView.findViewById(R.id.performance_widget_status_layout);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.performance_list_widget_row, parent, false);
        return new PerformanceListViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only PerformanceListViewHolder rows are bound, which is the only type onCreateViewHolder
        // returns.
        if (holder instanceof PerformanceListViewHolder) {
            setPerformanceWidgetData((PerformanceListViewHolder) holder, performanceWidgets.get(position));
        }
    }

    private void setPerformanceWidgetData(PerformanceListViewHolder holder, final PerformanceWidgetModel performanceWidget) {
        holder.nameView.setText(performanceWidget.getPerformanceWidgetName());

        if (showDate) {
            holder.dateView.setText(performanceWidget.getPerformanceWidgetDate());

            // The door-time format string gets the performance time, or a minus sign when dates
            // are hidden.
            String doorTime = String.format(context.getString(R.string.event_detail_performance_time), performanceWidget.getPerformanceWidgetTime());
            holder.timeView.setText(doorTime);

        } else {
            holder.dateView.setText("\u2212");

            String doorTime = String.format(context.getString(R.string.event_detail_performance_time), "\u2212");
            holder.timeView.setText(doorTime);
        }

        String areaName = String.format(context.getString(R.string.area), performanceWidget.getPerformanceWidgetArea());
        holder.areaView.setText(areaName);

        String venueName = String.format(context.getString(R.string.venue), performanceWidget.getPerformanceWidgetVenue());
        holder.venueView.setText(venueName);

        // A non-empty status wins; an empty or null status falls back to the button label. For
        // example, status "" and button "Buy" shows "Buy".
        if (!TextUtils.isEmpty(performanceWidget.getStatus())) {
            holder.statusView.setText(performanceWidget.getStatus());
        } else {
            holder.statusView.setText(performanceWidget.getPerformanceWidgetButton());
        }
        setPerformanceWidgetStatus(holder, performanceWidget);
    }

    /**
     * When showStatus is false, the status view's visibility is left as it already is. When it is
     * true, each branch sets the text colour, background and click listener, so a recycled row
     * never keeps the previous row's purchase button.
     */
    private void setPerformanceWidgetStatus(PerformanceListViewHolder holder, final PerformanceWidgetModel performanceWidgetModel) {
        if (showStatus) {
            holder.statusView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(performanceWidgetModel.getPurchaseLink())) {
                holder.statusView.setTextColor(context.getResources().getColor(R.color.white_color));
                holder.statusView.setBackground(context.getResources().getDrawable(R.drawable.rounded_corners_performance_purple_button));
                holder.statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Checks the network before leaving the app; the context must be a
                        // HomeNavigationActivity to show the error.
                        if (!AndroidUtils.isNetworkAvailable(context)) {
                            VolleyError error = new VolleyError(context.getResources().getString(R.string.error_no_internet));
                            ((HomeNavigationActivity) context).showErrorFromManager(new ErrorManager(context, error));
                            return;
                        }
                        context.startActivity(CMSWebActivity.createIntent(performanceWidgetModel.getPurchaseLink(), ""));
                        // Logged only after the activity is started, so a tap while offline is not
                        // tracked.
                        RATAnalytics.getInstance().trackEventPerformance(screenName, performanceWidgetModel.getPerformanceId(),
                                "btn_performance");
                    }
                });
            } else {
                holder.statusView.setBackground(null);
                holder.statusView.setTextColor(context.getResources().getColor(R.color.black_color));
                holder.statusView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return performanceWidgets.size();
    }
}
