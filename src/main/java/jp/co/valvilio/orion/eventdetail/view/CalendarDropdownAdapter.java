/*
 * Renders a dropdown list of one event's performances, one row per PerformanceWidgetModel, showing
 * the start time and either an availability icon or a status text. The constructor scans all
 * status strings for the longest UTF-8 byte length, and each bind turns that count into a common
 * row width. A row whose icon is circle, triangle or unknown and that has a purchase link becomes
 * clickable: a tap opens the link in CMSWebActivity and logs an analytics event with the event and
 * performance ids.
 */
package jp.co.valvilio.orion.eventdetail.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.analytics.RATAnalytics;
import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.eventdetail.model.PerformanceWidgetModel;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.view.CMSWebActivity;

public class CalendarDropdownAdapter extends RecyclerView.Adapter {

    public final List<PerformanceWidgetModel> performances;
    public final Context                      context;
    /**
     * Largest UTF-8 byte length among the status strings, set once in the constructor; it stays 0
     * when the list is empty or no status can be read, and then rows keep their inflated width.
     */
    public int                                maxByteCount;
    public final String eventId;

    public CalendarDropdownAdapter(Context context, List<PerformanceWidgetModel> performances, String performanceId, String eventId) {
        this.context = context;
        this.performances = performances;
        // setMaxByteCount iterates performances, so it must run after that field is assigned.
        setMaxByteCount();
        this.eventId = eventId;
    }

    public class CalendarDropdownViewHolder extends RecyclerView.ViewHolder {

        public final TextView       timeView;
        public final TextView       statusView;
        public final ImageView      iconView;
        public final ImageView      linkIconView;
        public final LinearLayout   performanceLayout;
        public final LinearLayout   rootLayout;

        public CalendarDropdownViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.calendar_performance_time);
            statusView = view.findViewById(R.id.calendar_performance_status);
            iconView = view.findViewById(R.id.calendar_performance_icon);
            linkIconView = view.findViewById(R.id.calendar_link_icon);
            performanceLayout = view.findViewById(R.id.calendar_performance_layout);
            rootLayout = view.findViewById(R.id.calendar_performance_root_layout);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the inflated root receive RecyclerView.LayoutParams.
        return new CalendarDropdownViewHolder((LayoutInflater.from(parent.getContext())
                .inflate(R.layout.calendar_popup_row, parent, false)));
    }

    @Override
    public int getItemCount() {
        return performances.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final CalendarDropdownViewHolder dropdownViewHolder = (CalendarDropdownViewHolder) viewHolder;
        final PerformanceWidgetModel model = performances.get(i);

        if (model != null) {

            // formatTime returns an empty string for empty or unparseable input, so the time view
            // can be blank.
            String startTime = formatTime(model.getPerformanceWidgetStartDate());
            dropdownViewHolder.timeView.setText(startTime);

            // With no icon the else branch shows the status text in grey and leaves the row
            // without a click listener.
            if (!TextUtils.isEmpty(model.getIcon())) {

                try {

                    // Underline the start time
                    SpannableString spanString = new SpannableString(formatTime(model.getPerformanceWidgetStartDate()));
                    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                    dropdownViewHolder.timeView.setText(spanString);
                    dropdownViewHolder.timeView.setTextColor(context.getResources().getColor(R.color.number_change_color));
                    // valueOf needs the icon string to match a constant name exactly, case
                    // included; any other value throws, and the catch below skips the rest of this
                    // block.
                    switch (CommonUtils.PerformanceStatusIcon.valueOf(model.getIcon())) {
                        case circle:
                            dropdownViewHolder.performanceLayout.setVisibility(View.VISIBLE);
                            dropdownViewHolder.iconView.setImageResource(R.drawable.seats_avail);
                            dropdownViewHolder.statusView.setVisibility(View.GONE);
                            dropdownViewHolder.linkIconView.setVisibility(View.VISIBLE);
                            break;
                        case triangle:
                            dropdownViewHolder.performanceLayout.setVisibility(View.VISIBLE);
                            dropdownViewHolder.linkIconView.setVisibility(View.VISIBLE);
                            dropdownViewHolder.statusView.setVisibility(View.GONE);
                            dropdownViewHolder.iconView.setImageResource(R.drawable.almost_full);
                            break;
                        case cross:
                            dropdownViewHolder.performanceLayout.setVisibility(View.VISIBLE);
                            // INVISIBLE keeps the link icon's space but fails the visibility check
                            // below, so a cross row gets no click listener.
                            dropdownViewHolder.linkIconView.setVisibility(View.INVISIBLE);
                            dropdownViewHolder.statusView.setVisibility(View.GONE);
                            dropdownViewHolder.iconView.setImageResource(R.drawable.sold_out);
                            break;
                        case unknown:
                            dropdownViewHolder.performanceLayout.setVisibility(View.VISIBLE);
                            dropdownViewHolder.statusView.setVisibility(View.GONE);
                            dropdownViewHolder.linkIconView.setVisibility(View.VISIBLE);
                            break;
                        // Reached for any PerformanceStatusIcon constant not listed above; the row
                        // then looks like a row without an icon.
                        default:
                            dropdownViewHolder.statusView.setText(model.getStatus());
                            dropdownViewHolder.timeView.setTextColor(context.getResources().getColor(R.color.grey_disable));
                            dropdownViewHolder.performanceLayout.setVisibility(View.GONE);
                            dropdownViewHolder.statusView.setVisibility(View.VISIBLE);
                            dropdownViewHolder.linkIconView.setVisibility(View.GONE);
                            break;
                    }
                    // Clickability follows the link icon visibility set just above, so only
                    // circle, triangle and unknown rows with a non-empty purchase link get a
                    // listener; every other row clears it because recycled views can still hold a
                    // listener from an earlier position.
                    if (!TextUtils.isEmpty(model.getPurchaseLink()) && dropdownViewHolder.linkIconView.getVisibility() == View.VISIBLE) {
                        dropdownViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                context.startActivity(CMSWebActivity.createIntent(model.getPurchaseLink(), ""));

                                // Firing a rat event when user clicks on the performance with purchase hyperlink
                                RATAnalytics.getInstance().trackEventPerformance(eventId, model.getPerformanceId(), "btn_calendar");
                            }
                        });
                    } else {
                        dropdownViewHolder.rootLayout.setOnClickListener(null);
                    }
                } catch (Exception e) {
                    // ignore this invalid icon value
                }

            } else {
                dropdownViewHolder.performanceLayout.setVisibility(View.GONE);
                dropdownViewHolder.statusView.setVisibility(View.VISIBLE);
                dropdownViewHolder.timeView.setTextColor(context.getResources().getColor(R.color.grey_disable));
                dropdownViewHolder.statusView.setText(model.getStatus());
                dropdownViewHolder.rootLayout.setOnClickListener(null);
            }
            // Width value calculation and set to the layout
            if (getMaxByteCount() > 0) {
                // The width is the same for every row, since it depends only on maxByteCount, but
                // it is reapplied on each bind because views are recycled.
                setLayoutRootLayoutParams(dropdownViewHolder.rootLayout);
            }
        }
    }

    /**
     * Converts a local date-time of the form year-month-dayTHH:mm:ss to HH:mm, so a time part of
     * 19:05:00 becomes 19:05. Both formatters use the device's default time zone, so the
     * wall-clock time is not shifted. parse(String) ignores any text after the seconds, so an
     * offset or fraction there is dropped rather than applied.
     */
    public static String formatTime(String inputTime) {
        String formattedString = "";
        if (!TextUtils.isEmpty(inputTime)) {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            Date startDate = null;
            try {
                startDate = formatter.parse(inputTime);
                formattedString = new SimpleDateFormat("HH:mm").format(startDate);

            } catch (ParseException e) {
                // ignore this invalid date format
            }
        }
        return formattedString;
    }

    private void setLayoutRootLayoutParams(LinearLayout rootLayout) {
        // The width is only changed when the row's params are RecyclerView.LayoutParams; otherwise
        // the row keeps its inflated width.
        if (rootLayout.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
            if (param != null) {
                param.width = getLayoutWidth();
                rootLayout.setLayoutParams(param);
            }
        }
    }

    private int getLayoutWidth() {
        if (getMaxByteCount() > 0) {
            // Counts every 3 bytes as one 18dp-wide character and adds a fixed 82dp. Division is
            // in float, so 9 bytes gives 9/3*18+60+22 = 136dp and 10 bytes gives 60+82 = 142dp,
            // then converted to pixels and truncated to int.
            return (int) AndroidUtils.dpToPx((getMaxByteCount() / 3f * 18f) + 60f + 22f, context);
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private float getMaxByteCount() {
        return maxByteCount;
    }

    private void setMaxByteCount() {
        // Entries whose status is null, or list elements that are null, throw inside the try and
        // are skipped, so they do not count toward the maximum.
        for (PerformanceWidgetModel performanceWidgetModel : performances) {
            try {
                byte[] bytes = performanceWidgetModel.getStatus().getBytes("UTF-8");
                if (maxByteCount < bytes.length) {
                    maxByteCount = bytes.length;
                }
            } catch (Exception e) {
                // ignore invalid string value
            }
        }
    }
}
