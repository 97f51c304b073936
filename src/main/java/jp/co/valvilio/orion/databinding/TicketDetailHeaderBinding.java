/*
 * Binds a detail header under a LinearLayout root. bind walks 15 ids in a fixed order and keeps
 * ten of them as TextView fields. It checks the other five only for presence and class, and stores
 * the root in both rootLayout and headerLayout. Callers fill each text field separately. The first
 * absent id ends in a NullPointerException naming it, and a view of the wrong class fails its
 * cast.
 */
package jp.co.valvilio.orion.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

public final class TicketDetailHeaderBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    /**
     * eventTime comes from R.id.eventTime, while eventTimeText comes from
     * R.id.ticket_detail_event_time; they are two different views, so setting one leaves the other
     * unchanged.
     */
    public final TextView eventTime;

    /**
     * Because bind passes the root here, hiding headerLayout hides the entire bound layout, not an
     * inner section.
     */
    public final LinearLayout headerLayout;

    public final TextView siteName;

    public final TextView dayOfWeek;

    public final TextView eventDate;

    public final TextView eventMonth;

    public final TextView eventTimeText;

    public final TextView eventYear;

    public final TextView performanceName;

    /**
     * From R.id.ticket_list_item_date, whose prefix differs from the ticket_detail ids used by the
     * neighbouring date fields.
     */
    public final TextView listItemDate;

    public final TextView todayBanner;

    /**
     * Ten of the twelve parameters are TextView, so two swapped arguments still compile but put
     * text in the wrong view; the order must match the field list.
     */
    public TicketDetailHeaderBinding(
            LinearLayout rootLayout,
            TextView eventTime,
            LinearLayout headerLayout,
            TextView siteName,
            TextView dayOfWeek,
            TextView eventDate,
            TextView eventMonth,
            TextView eventTimeText,
            TextView eventYear,
            TextView performanceName,
            TextView listItemDate,
            TextView todayBanner) {
        this.rootLayout = rootLayout;
        this.eventTime = eventTime;
        this.headerLayout = headerLayout;
        this.siteName = siteName;
        this.dayOfWeek = dayOfWeek;
        this.eventDate = eventDate;
        this.eventMonth = eventMonth;
        this.eventTimeText = eventTimeText;
        this.eventYear = eventYear;
        this.performanceName = performanceName;
        this.listItemDate = listItemDate;
        this.todayBanner = todayBanner;
    }

    /**
     * A root that is not a ViewGroup makes the first lookup return null, so the exception names
     * dots.
     */
    public static TicketDetailHeaderBinding bind(View view) {
        int missingId = R.id.dots;
        // dots must be an ImageView but is not kept; like textView11, textView8, ticket_count and
        // timeImageView, it is a required-only check, so deleting any of them from the layout
        // breaks bind.
        if(((ImageView)ViewBindings.findChildViewById(view, R.id.dots)) != null) {
            missingId = R.id.eventTime;
            TextView eventTime = (TextView)ViewBindings.findChildViewById(view, R.id.eventTime);
            if(eventTime != null) {
                // The root cast comes after dots and eventTime are found, so with a
                // non-LinearLayout root a missing dots or eventTime is reported first; otherwise a
                // ClassCastException is thrown here.
                LinearLayout rootLayout = (LinearLayout)view;
                missingId = R.id.site_name;
                TextView siteName = (TextView)ViewBindings.findChildViewById(view, R.id.site_name);
                if(siteName != null) {
                    missingId = R.id.textView11;
                    if(((TextView)ViewBindings.findChildViewById(view, R.id.textView11)) != null) {
                        missingId = R.id.textView8;
                        // textView8 is checked as a RelativeLayout, not a TextView; changing that
                        // view's class in the layout fails this cast.
                        if(((RelativeLayout)ViewBindings.findChildViewById(view, R.id.textView8)) != null) {
                            missingId = R.id.ticket_count;
                            // ticket_count is required but has no field, so a caller that needs it
                            // must look it up from getRoot().
                            if(((TextView)ViewBindings.findChildViewById(view, R.id.ticket_count)) != null) {
                                missingId = R.id.ticket_detail_day_of_the_week;
                                TextView dayOfWeek = (TextView)ViewBindings.findChildViewById(view, R.id.ticket_detail_day_of_the_week);
                                if(dayOfWeek != null) {
                                    // With every id up to ticket_detail_day_of_the_week present
                                    // and ticket_detail_event_date absent, the final throw reports
                                    // ticket_detail_event_date, the value just stored in
                                    // missingId.
                                    missingId = R.id.ticket_detail_event_date;
                                    TextView eventDate = (TextView)ViewBindings.findChildViewById(view, R.id.ticket_detail_event_date);
                                    if(eventDate != null) {
                                        missingId = R.id.ticket_detail_event_month;
                                        TextView eventMonth = (TextView)ViewBindings.findChildViewById(view, R.id.ticket_detail_event_month);
                                        if(eventMonth != null) {
                                            missingId = R.id.ticket_detail_event_time;
                                            TextView eventTimeText = (TextView)ViewBindings.findChildViewById(view, R.id.ticket_detail_event_time);
                                            if(eventTimeText != null) {
                                                missingId = R.id.ticket_detail_event_year;
                                                TextView eventYear = (TextView)ViewBindings.findChildViewById(view, R.id.ticket_detail_event_year);
                                                if(eventYear != null) {
                                                    missingId = R.id.ticket_detail_performance_name;
                                                    TextView performanceName = (TextView)ViewBindings.findChildViewById(view, R.id.ticket_detail_performance_name);
                                                    if(performanceName != null) {
                                                        missingId = R.id.ticket_list_item_date;
                                                        TextView listItemDate = (TextView)ViewBindings.findChildViewById(view, R.id.ticket_list_item_date);
                                                        if(listItemDate != null) {
                                                            missingId = R.id.timeImageView;
                                                            if(((ImageView)ViewBindings.findChildViewById(view, R.id.timeImageView)) != null) {
                                                                missingId = R.id.today_banner;
                                                                TextView todayBanner = (TextView)ViewBindings.findChildViewById(view, R.id.today_banner);
                                                                if(todayBanner != null) {
                                                                    // The root view doubles as the header layout.
                                                                    return new TicketDetailHeaderBinding(rootLayout, eventTime, rootLayout, siteName, dayOfWeek, eventDate, eventMonth, eventTimeText, eventYear, performanceName, listItemDate, todayBanner);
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
            }
        }
        // Reached from whichever nested check fails; missingId holds the last id tried, which is
        // the absent one.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
