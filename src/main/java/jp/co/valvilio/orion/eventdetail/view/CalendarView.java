/*
 * Shows one month as a grid of days, marks days that have events with a dot, and lets the user
 * step only between months that hold events. setCalendarWidgetData merges response entries that
 * share a date and sorts them by date into detailsList. refreshCalendar then picks a month from
 * that list and calls setCalendar, which moves the shared Calendar to day 1 of
 * currentMonth/currentYear, rebuilds the grid through updateGrid and updates the arrows.
 * currentMonth (1-based) and currentYear are the state that every navigation method reads and
 * writes, and CalendarAdapter reads the Calendar to tell the shown month's cells apart. Tapping a
 * marked day opens a popup listing that date's items.
 */
package jp.co.valvilio.orion.eventdetail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.eventdetail.model.CalendarWidgetDetails;
import jp.co.valvilio.orion.eventdetail.model.CalendarWidgetResponseModel;
import jp.co.valvilio.orion.eventdetail.model.PerformanceWidgetModel;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Both constructors call initView, so the header views and button listeners exist before any
 * update method runs. Every method that touches prevButton, nextButton or calendarGrid depends on
 * that.
 */
public class CalendarView extends LinearLayout {

    public static final int DEFAULT_INDEX = 0;//This is the default value of an index.
    public final double daysInWeek = 7.0;//This is the count of the number of days in a week this variable is used in {@link #updateGrid()}
    public final double cellsPerRow = 7.0;//This is the number of cells displayed in one row this variable is used in {@link #updateGrid()}
    public LinearLayout headerLayout;//This is the top header layout containing next,previous buttons and month,year display
    public ImageView prevButton;//a reference to previous button
    public ImageView nextButton;//a reference to next button and this button is hidden when there is no event after the current month
    public TextView dateDisplay;//this is the TextView which displays the year and month
    public GridView calendarGrid;//this is the gridview which displays the dates.
    public String dateFormat;//This is the String representing the date format used in the calendar e.g yyyy-MM-dd
    public final Calendar calendar = Calendar.getInstance();//A reference to calendar instance used to keep track of current month
    /**
     * Holds CalendarWidgetDetails objects, which are cast everywhere. After setCalendarWidgetData
     * it has at most one entry per date, sorted ascending. A forward scan therefore finds the
     * nearest later event and a backward scan finds the latest earlier one.
     */
    public ArrayList detailsList = new ArrayList(0);//A reference to details
    /**
     * Range 1..12, to match Joda getMonthOfYear, while Calendar.MONTH is 0-based. Fields
     * initialise in textual order, so these two work only because the calendar field is declared
     * above them.
     */
    public int currentMonth = getDefaultCurrentMonth();//The currently selected month by calendar view
    public int currentYear = getDefaultCurrentYear();//The currently selected year by calendar view
    public Context context;//This is a reference to the context of this view
    public String eventId;
    public String backendId;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Adds 1 to Calendar.MONTH (0 = January), so June gives 6.
     */
    private int getDefaultCurrentMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    private int getDefaultCurrentYear() {
        return calendar.get(Calendar.YEAR);
    }//this is a getter method for eventId

    public String getEventId() {
        return eventId;
    }

    //this is a setter method for eventId
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    //this is a getter method for backend Id
    public String getBackendId() {
        return backendId;
    }

    //this is a setter method for backendId
    public void setBackendId(String backendId) {
        this.backendId = backendId;
    }

    public void setEventHandler(EventHandler eventHandler) {
    }

    /**
     * Builds one cell per Date that updateGrid produces. It reads the outer view's calendar,
     * detailsList, context and ids on every call, so it always shows their current values.
     */
    public class CalendarAdapter extends ArrayAdapter<Date> {

        public final LayoutInflater inflater;

        public CalendarAdapter(Context context, ArrayList<Date> days) {
            super(context, R.layout.control_calendar_day, days);
            inflater = LayoutInflater.from(context);
        }

        /**
         * Cells are recycled, so each call first resets the background, typeface and colour, then
         * applies today's highlight, the event dot and the click listener for this day.
         */
        @Override
        public final View getView(final int position, View view, ViewGroup parent) {
            // Only the month of this value is read below, to tell cells of the shown month from
            // leading and trailing cells of neighbouring months. (Date(String) of the string form
            // threw east of UTC, e.g. "GMT+09:00"/"JST" in Japan.)
            final Date displayDate = calendar.getTime();
            final Date day = getItem(position);
            // These deprecated getters work in the default time zone. getMonth is 0-based on both
            // sides, so the comparisons with todayDate and displayDate line up.
            final int day_of_month = day.getDate();
            final int month = day.getMonth();
            final int year = day.getYear();//this method returns year-1900
            Date todayDate = new Date();
            final int today_year = todayDate.getYear();
            final int current_month = todayDate.getMonth();

            if (null == view) {
                view = inflater.inflate(R.layout.control_calendar_day, parent, false);
            }


            final TextView day_view_text = (TextView) view.findViewById(R.id.calendar_date);
            final ImageView day_view_dot = (ImageView) view.findViewById(R.id.calendar_dot);
            final RelativeLayout main_layout = (RelativeLayout) view.findViewById(R.id.calendar_date_layout);
            view.setBackgroundResource(0);
            day_view_text.setTypeface(null, Typeface.NORMAL);
            day_view_text.setTextColor(Color.BLACK);

            // Only the month is compared, which is enough to reject leading and trailing cells.
            // For example, in a December grid the trailing January cells have month 0, not 11, so
            // they stay blank.
            if (displayDate.getMonth() == month) {
                day_view_text.setText(String.valueOf(day.getDate()));
                // Today's bold highlight needs all three parts to match, so the same day number in
                // another month or year is not marked.
                if (month == current_month && today_year == year && day_of_month == todayDate.getDate()) {
                    day_view_text.setTypeface(null, Typeface.BOLD);
                    day_view_text.setTextColor(getResources().getColor(R.color.purple_color));
                    day_view_text.setBackgroundResource(R.drawable.rounded_textview);
                }
                // Formats the cell's date as yyyy-MM-dd and reuses indexOfDate, which parses it
                // back and compares it as a calendar day against each entry.
                boolean isDayWithEvent = detailsList != null && detailsList.size() > 0 && indexOfDate(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day), detailsList) != -1;
                if (isDayWithEvent) {

                    day_view_dot.setVisibility(VISIBLE);
                    // The listener keeps day and main_layout, so each tap builds a fresh popup for
                    // that exact cell.
                    main_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Date selectedDate = day;
                            // The view given here is replaced as the content by setContentView
                            // further down.
                            PopupWindow popup = new PopupWindow(CalendarView.this);
                            // A focusable popup takes key input, so the back key closes it before
                            // it reaches the screen.
                            popup.setFocusable(true);
                            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View layout = inflater.inflate(R.layout.calendar_popup_layout, null);
                            final RecyclerView popup_recyclerview = (RecyclerView) layout.findViewById(R.id.calendar_performance_recyclerview);
                            popup_recyclerview.setHasFixedSize(true);
                            popup_recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//define a simple date format object
                            String date_string = null;//define a null string used to set date in it
                            try {
                                date_string = sdf.format(selectedDate);//format date using simple date format
                            } catch (Exception ignored) {
                            }
                            // Repeats the lookup for the tapped day to fetch its item list. It
                            // returns -1 when no entry matches.
                            int index = indexOfDate(date_string, detailsList);//get index for selected date
                            List<PerformanceWidgetModel> PerformanceWidgetModels = new ArrayList(0);//initialize performance list
                            // When the lookup gives -1, the list stays empty and the popup opens
                            // with no rows instead of throwing.
                            if (index >= 0 && index < detailsList.size()) {//check whether index is within the range or not
                                PerformanceWidgetModels = ((CalendarWidgetDetails) detailsList.get(index)).getItems();
                            }
                            // The adapter receives the ids set through setEventId and
                            // setBackendId, so those must be set before a day is tapped.
                            CalendarDropdownAdapter adapter = new CalendarDropdownAdapter(context, PerformanceWidgetModels, getEventId(), getBackendId());
                            popup_recyclerview.setAdapter(adapter);
                            popup.setContentView(layout);
                            popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_corners_grey));

                            // Dismissing clears the selection colour that is applied right after
                            // the popup is shown.
                            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    main_layout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                                }
                            });
                            // This view is the onClick parameter, which shadows getView's view, so
                            // the popup drops down under the tapped cell layout.
                            popup.showAsDropDown(view, 0, 0);
                            int color = context.getResources().getColor(R.color.calendar_date_select);
                            main_layout.setBackgroundColor(color);
                        }
                    });
                } else {
                    day_view_dot.setVisibility(GONE);
                    main_layout.setOnClickListener(null);//this will unregister any previous click on the dates
                }
            } else {
                main_layout.setOnClickListener(null);//this will unregister any previous click on the dates
            }

            return view;
        }
    }

    /**
     * Scans the entries in order and returns the first whose date is the same calendar day as
     * date, or -1 if none matches. Both strings are parsed with yyyy-MM-dd and turned into Joda
     * LocalDate, so any time part is ignored. For example, date "2024-05-03" with entries
     * 2024-05-01 and 2024-05-03 gives 1. A ParseException ends the whole scan with -1.
     */
    public static int indexOfDate(String date, List detailsList) {
        try {
            for (int i = 0; i < detailsList.size(); i++) {
                String eachDate = ((CalendarWidgetDetails) detailsList.get(i)).getDate();
                // Entries with an empty date are skipped, so they never match.
                if (!TextUtils.isEmpty(eachDate)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date d1 = format.parse(eachDate);
                    LocalDate eachDateLocal = new DateTime(d1).toLocalDate();
                    // When date is empty, d1 keeps the entry's own date and so compares equal to
                    // it.
                    d1 = TextUtils.isEmpty(date) ? d1 : format.parse(date);
                    LocalDate selectedDateLocal = new DateTime(d1).toLocalDate();
                    if (eachDateLocal.compareTo(selectedDateLocal) == 0) {//dates are equal
                        return i;
                    }

                }
            }
        } catch (ParseException ignored) {
        }
        return -1;//default index
    }

    /**
     * Walks the list from the end, skips other years, and returns the first month earlier than
     * currentMonth. On a sorted list that is the latest earlier event month of this year. With no
     * such month it returns currentMonth itself. For example, with current 2024/6 and events in
     * March, April and July, July is skipped and 4 is returned.
     */
    private int getPrevoiusMonth() {
        int prevMonth = currentMonth;
        for (int i = detailsList.size() - 1; i >= 0; i--) {
            String eachDate = ((CalendarWidgetDetails) detailsList.get(i)).getDate();
            if (!TextUtils.isEmpty(eachDate)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//format date using simple date format
                    Date date = sdf.parse(eachDate);
                    LocalDate localDate = new DateTime(date).toLocalDate();
                    int year = localDate.getYear();
                    int month = localDate.getMonthOfYear();
                    if (year != currentYear) {
                        continue;
                    }
                    if (month < currentMonth) {
                        prevMonth = month;
                        break;
                    }
                } catch (ParseException ignored) {
                }

            }
        }
        return prevMonth;
    }

    /**
     * The forward scan stops at the first event in a later year or a later month of this year,
     * which is the nearest later event month. For example, with current 2024/11 and events on
     * 2024-11-20 and 2025-01-05, the first is skipped and the view moves to 2025/1. With no later
     * event nothing moves, but the arrows are still refreshed.
     */
    public static void moveToNextEventMonth(CalendarView calendarView) {
        for (int i = 0; i < calendarView.detailsList.size(); i++) {
            String eachDate = ((CalendarWidgetDetails) calendarView.detailsList.get(i)).getDate();
            if (!TextUtils.isEmpty(eachDate)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//format date using simple date format
                    Date date = sdf.parse(eachDate);
                    LocalDate localDate = new DateTime(date).toLocalDate();
                    int month = localDate.getMonthOfYear();
                    int year = localDate.getYear();
                    // The year is checked first, so a later-year event wins even when its month
                    // number is smaller, as with January after November.
                    if (year > calendarView.currentYear) {
                        calendarView.currentYear = year;
                        calendarView.currentMonth = month;
                        calendarView.setCalendar();
                        break;
                    }
                    if (year == calendarView.currentYear) {
                        if (month > calendarView.currentMonth) {
                            calendarView.currentYear = year;
                            calendarView.currentMonth = month;
                            calendarView.setCalendar();
                            break;
                        }
                    }
                } catch (ParseException ignored) {
                }
            }
        }
        calendarView.updatePrevButton();
        calendarView.updateNextButton();
    }

    /**
     * The backward scan mirrors moveToNextEventMonth and lands on the latest event month before
     * the shown one, across years too. For example, with current 2024/2 and events in 2023-12 and
     * 2024-03, March is skipped and the view moves to 2023/12.
     */
    public static void moveToPreviousEventMonth(CalendarView calendarView) {
        for (int i = calendarView.detailsList.size() - 1; i >= 0; i--) {
            String eachDate = ((CalendarWidgetDetails) calendarView.detailsList.get(i)).getDate();
            if (!TextUtils.isEmpty(eachDate)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//format date using simple date format
                    Date date = sdf.parse(eachDate);
                    LocalDate localDate = new DateTime(date).toLocalDate();
                    int year = localDate.getYear();
                    int month = localDate.getMonthOfYear();
                    if (year < calendarView.currentYear) {
                        calendarView.currentYear = year;
                        calendarView.currentMonth = month;
                        calendarView.setCalendar();
                        break;
                    }
                    if (year == calendarView.currentYear) {
                        if (month < calendarView.currentMonth) {
                            calendarView.currentYear = year;
                            calendarView.currentMonth = month;
                            calendarView.setCalendar();
                            break;
                        }
                    }
                } catch (ParseException ignored) {
                }
            }
        }
        calendarView.updateNextButton();
        calendarView.updatePrevButton();
    }

    /**
     * Calendar.set calls are resolved only at the next read, so setting day 1 last keeps the
     * result inside the target month. Without it, a calendar on March 31 moved to April would
     * resolve to May 1.
     */
    private void setCalendar() {//don't get confused with other setCalendarWidgetData() method for data
        calendar.set(Calendar.MONTH, currentMonth - 1);
        calendar.set(Calendar.YEAR, currentYear);
        calendar.set(Calendar.DAY_OF_MONTH, 1);//start from the first day of the month
        updateGrid();
        updatePrevButton();
        updateNextButton();
    }

    /**
     * The prev arrow stays visible while any event lies in an earlier year, or in an earlier month
     * of the shown year. INVISIBLE keeps the arrow's space in the header, unlike GONE.
     */
    public final void updatePrevButton() {
        boolean hasPreviousEvent = false;
        for (int i = detailsList.size() - 1; i >= 0; i--) {
            String eachDate = ((CalendarWidgetDetails) detailsList.get(i)).getDate();
            if (!TextUtils.isEmpty(eachDate)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//format date using simple date format
                    Date date = sdf.parse(eachDate);
                    LocalDate localDate = new DateTime(date).toLocalDate();
                    int year = localDate.getYear();
                    int month = localDate.getMonthOfYear();
                    if (year < currentYear) {
                        hasPreviousEvent = true;
                        break;
                    }
                    if (year == currentYear) {
                        if (month < currentMonth) {
                            hasPreviousEvent = true;
                            break;
                        }
                    }
                } catch (ParseException ignored) {
                }
            }
        }
        if (hasPreviousEvent) {
            prevButton.setVisibility(VISIBLE);
        } else {
            prevButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Uses the same later-event test as moveToNextEventMonth, so the arrow is visible only when a
     * tap would actually move.
     */
    public final void updateNextButton() {
        if (hasEventAfterMonth()) {
            nextButton.setVisibility(VISIBLE);
        } else {
            nextButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * month is 1-based, and only events in currentYear count.
     */
    public final boolean hasEventInMonth(int month) {
        for (int i = 0; i < detailsList.size(); i++) {
            String eachDate = ((CalendarWidgetDetails) detailsList.get(i)).getDate();
            if (!TextUtils.isEmpty(eachDate)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//format date using simple date format
                    Date date = sdf.parse(eachDate);
                    LocalDate localDate = new DateTime(date).toLocalDate();
                    int year = localDate.getYear();
                    int mMonth = localDate.getMonthOfYear();
                    if (year == currentYear && mMonth == month) {
                        return true;
                    }
                } catch (ParseException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any entry lies in a later year, or in a later month of currentYear.
     * It does not depend on the list order.
     */
    public final boolean hasEventAfterMonth() {
        for (int i = 0; i < detailsList.size(); i++) {
            String eachDate = ((CalendarWidgetDetails) detailsList.get(i)).getDate();
            if (!TextUtils.isEmpty(eachDate)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//format date using simple date format
                    Date date = sdf.parse(eachDate);
                    LocalDate localDate = new DateTime(date).toLocalDate();
                    int year = localDate.getYear();
                    int mMonth = localDate.getMonthOfYear();
                    if (year > currentYear) {//given event is in future year
                        return true;
                    }
                    if (year == currentYear) {
                        if (mMonth > currentMonth) {//given event is in current year and future month
                            return true;
                        }
                    }
                } catch (ParseException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * The first parsable entry in the sorted list decides the month shown. A later-year event, or
     * a same-year event in this month or after, is jumped to at once. Example: with current 2024/6
     * and events on 2024-03-01 and 2024-08-15, March is passed over because August lies ahead, and
     * the view moves to 8. With an empty list the grid shows the current month and both arrows are
     * hidden.
     */
    public final void refreshCalendar() {
        calendar.set(Calendar.MONTH, currentMonth - 1);
        calendar.set(Calendar.YEAR, currentYear);
        // Draws the grid once up front, so a month is shown even when no entry moves the view.
        updateGrid();
        for (int i = 0; i < detailsList.size(); i++) {
            String eachDate = ((CalendarWidgetDetails) detailsList.get(i)).getDate();
            if (!TextUtils.isEmpty(eachDate)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());//format date using simple date format
                    Date date = sdf.parse(eachDate);
                    LocalDate localDate = new DateTime(date).toLocalDate();
                    int year = localDate.getYear();
                    int month = localDate.getMonthOfYear();
                    if (year > currentYear) {
                        currentYear = year;
                        currentMonth = month;
                        setCalendar();
                        break;
                    }
                    if (year == currentYear) {
                        // Using >= also settles on the shown month itself when it has events.
                        if (month >= currentMonth) {
                            currentMonth = month;
                            setCalendar();
                            break;
                        }
                        if (!hasEventAfterMonth() && month >= currentMonth) {
                            currentMonth = month;
                            setCalendar();
                            break;
                        }
                        // Reached for an earlier event of this year while the shown month has
                        // none. The view falls back to the latest earlier event month only if
                        // nothing lies ahead; otherwise the loop goes on to later entries.
                        if (month < currentMonth && !hasEventInMonth(currentMonth)) {//current month don't have events
                            int prevMnth = getPrevoiusMonth();
                            if (prevMnth < currentMonth && !hasEventAfterMonth()) {//prev mth < current mth and no more events after current mth,move to prev mth
                                currentMonth = prevMnth;
                                setCalendar();
                                break;
                            }
                        }
                    }
                    // Past-year events are shown only when no event lies after the current month.
                    // Then the latest earlier event month is shown, unless the current month has
                    // events of its own.
                    if (year < currentYear) {
                        if (!hasEventAfterMonth()) {
                            if (!hasEventInMonth(currentMonth)) {
                                // Backward navigation handles the move into a previous year. The
                                // loop ends either way, since later entries cannot change the
                                // choice.
                                moveToPreviousEventMonth(this);
                            }
                            break;
                        }
                    }
                } catch (ParseException ignored) {
                }
            }
        }
        // Run again because the loop may have ended without calling setCalendar.
        updatePrevButton();
        updateNextButton();
    }

    /**
     * The layout is inflated straight into this view, so the findViewById calls below look among
     * its children. The arrows only step between event months and never go month by month.
     */
    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_calendar, this);
        this.context = context;
        getContext().obtainStyledAttributes(attrs, R.styleable.CalendarView);
        dateFormat = "yyyy-MM-dd";
        headerLayout = (LinearLayout) findViewById(R.id.calendar_header);
        prevButton = (ImageView) findViewById(R.id.calendar_prev_button);
        nextButton = (ImageView) findViewById(R.id.calendar_next_button);
        dateDisplay = (TextView) findViewById(R.id.calendar_date_display);
        calendarGrid = (GridView) findViewById(R.id.calendar_grid);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToNextEventMonth(CalendarView.this);
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToPreviousEventMonth(CalendarView.this);
            }
        });
        calendarGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int index = DEFAULT_INDEX;
                return false;
            }
        });
    }

    /**
     * Builds a Sunday-first grid of whole weeks around the shown month on a clone, so the shared
     * calendar is left unchanged. DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday
     * gets 3 leading cells. With 31 days that gives ceil(34/7) = 5 rows: 35 cells, of which 3 come
     * from the previous month and 1 from the next.
     */
    public final void updateGrid() {
        ArrayList cells = new ArrayList();
        Calendar calendar1 = (Calendar) calendar.clone();
        calendar1.set(Calendar.DAY_OF_MONTH, 1);
        int monthBeginningCell = calendar1.get(Calendar.DAY_OF_WEEK) - 1;
        int weeksInMonth = (int) Math.ceil((calendar1.getActualMaximum(Calendar.DAY_OF_MONTH) + monthBeginningCell) / daysInWeek);
        // move calendar backwards to the beginning of the week
        calendar1.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);
        // fill cells
        while (cells.size() < (weeksInMonth * cellsPerRow)) {
            // getTime returns a new Date each time, so each cell keeps its own day while calendar1
            // moves on.
            cells.add(calendar1.getTime());
            calendar1.add(Calendar.DAY_OF_MONTH, 1);
        }
        // update grid
        calendarGrid.setAdapter(new CalendarAdapter(getContext(), cells));
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date defaultDate = calendar.getTime();
        // Fills the month label from a string resource with a four-digit year and an unpadded
        // month, for example "2024" and "6".
        String rawDate = String.format(context.getResources().getString(R.string.cms_performance_date), new SimpleDateFormat("yyyy").format(defaultDate), new SimpleDateFormat("M").format(defaultDate));
        dateDisplay.setText(rawDate);
        int currentmonth = calendar.get(Calendar.MONTH);

        headerLayout.setBackgroundColor(getResources().getColor(R.color.calendar_weekday_color));
    }

    /**
     * Merges entries by day and sorts them ascending, which every scan above relies on. For
     * example, entries 2024-05-03 A, 2024-05-01 B and 2024-05-03 C become 05-01 B and 05-03 A+C. A
     * null model or an empty result leaves the previous detailsList in place. Nothing is redrawn
     * here, so the dots appear only after a later redraw such as refreshCalendar.
     */
    public void setCalendarWidgetData(CalendarWidgetResponseModel calendarWidgetResponseModel) {
        if (calendarWidgetResponseModel != null) {
            List<CalendarWidgetDetails> attachedList = calendarWidgetResponseModel.getCalendarWidgetDetailsList();
            ArrayList transformedList = new ArrayList(0);
            if (attachedList != null && attachedList.size() > 0) {
                for (int i = 0; i < attachedList.size(); i++) {
                    CalendarWidgetDetails eachDetails = attachedList.get(i);//get details at corresponding index
                    CalendarWidgetDetails transformedDetails = new CalendarWidgetDetails();
                    if (eachDetails != null) {
                        List eachItems = eachDetails.getItems();//get items list
                        // This looks up the list being built, so a second entry for the same day
                        // is found and merged rather than added.
                        int index = indexOfDate(eachDetails.getDate(), transformedList);
                        if (index != -1) {//means date is present
                            CalendarWidgetDetails alreadyAddedDetails = (CalendarWidgetDetails) transformedList.get(index);//get the already added details
                            List duplicateItems = alreadyAddedDetails.getItems();
                            // Later items for the same day are appended after earlier ones,
                            // keeping response order within the day.
                            duplicateItems.addAll(eachItems);//add new data
                            alreadyAddedDetails.setDate(eachDetails.getDate());
                            alreadyAddedDetails.setItems(duplicateItems);
                            transformedList.set(index, alreadyAddedDetails);
                        } else {//means date is not present
                            transformedDetails.setDate(eachDetails.getDate());
                            transformedDetails.setItems(eachItems);
                            transformedList.add(transformedDetails);
                        }
                    }
                }
            }
            if (transformedList.size() > 0) {
                try {
                    // The comparator parses both dates on every comparison. Any exception thrown
                    // during sorting is swallowed.
                    Collections.sort(transformedList, new Comparator<CalendarWidgetDetails>() {
                        // overriding the compare method
                        @Override
                        public int compare(CalendarWidgetDetails d1, CalendarWidgetDetails d2) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date date1 = null;
                            Date date2 = null;
                            try {
                                date1 = sdf.parse(d1.getDate());
                                date2 = sdf.parse(d2.getDate());
                            } catch (ParseException ignored) {
                            }
                            return date1.compareTo(date2);
                        }
                    });
                } catch (Exception ignored) {
                }
                // Assigned only when at least one entry survived, even if sorting threw.
                detailsList = transformedList;//assign transformed data to main list
            }
        }
    }

    public interface EventHandler {
    }
}
