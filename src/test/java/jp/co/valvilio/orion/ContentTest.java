/*
 * Drives the content screens from a launched home against the stub server. An event row opens
 * EventDetailFragment, the search field submits queries and shows suggestions, the notices and
 * purchase tabs load, and the event calendar marks performance days. Every test follows the
 * launch-then-settle pattern and uses the private find helper, a depth-first search for the first
 * visible view with a given id. The calendar test edits the stub server's data and the default
 * time zones, and restores both in its finally block. The suggestion test swaps in AndroidFilter
 * so that filtering does not run on the calling thread.
 */
package jp.co.valvilio.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.joda.time.DateTimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import jp.co.valvilio.orion.eventdetail.view.CalendarView;
import jp.co.valvilio.orion.notices.view.NoticesFragment;
import jp.co.valvilio.orion.search.adapter.SearchAutoCompleteAdapter;


/** Content screens from the app's start: event detail, search, notices, help and the purchase tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentTest {

    @Test
    public void eventOnTheHomeOpensItsDetailWithWidgets() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.settle(2000);
        // find returns only a visible view, so the row is one a user could actually tap.
        View row = find(activity.getWindow().getDecorView(), R.id.event_row_layout);
        assertNotNull("no event row on the home", row);
        // a device's clock has run since boot; Robolectric's starts near 0 (the adapters ignore clicks in the first second)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        row.performClick();
        AppRun.settle(2000);
        // The detail is located by the tag it was added with, not by the frame id.
        Fragment detail = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("EventDetailFragment");
        assertNotNull(detail);
        AppRun.screenshot(activity, "event-detail");
        List<String> texts = AppRun.visibleTexts(detail.requireView());
        // title, performances with their seat status, the calendar's month (of the first day), prices and the purchase button
        LocalDate firstDay = LocalDate.parse(stubs.StubServer.dated("2026-12-26"));
        assertTrue(texts.toString(), texts.containsAll(List.of("冬のロックフェス 2026", stubs.StubServer.dated("2026/12/26"), "△ 残りわずか",
                "◎ 余裕あり", firstDay.getYear() + "/" + firstDay.getMonthValue(), "S席", "9,800円", "チケットを購入")));
    }

    @Test
    public void searchForAWordListsMatchingEvents() throws Exception {
        Activity activity = AppRun.launch();
        Fragment search = openSearch(activity);
        AutoCompleteTextView input = search.requireView().findViewById(R.id.event_search);
        // setText(text, false): Robolectric runs the suggestions' Filter on the main thread, where its wait
        // for the Volley answer (delivered on that thread) never ends; on a device it runs on a worker thread
        input.setText("rock", false);
        // The IME search action submits the query; the settle gives the search answer time to fill
        // the list before it is read.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(2000);
        AppRun.screenshot(activity, "search");
        List<String> texts = AppRun.visibleTexts(search.requireView().findViewById(R.id.event_search_recyclerview));
        // Both rock events must be listed and the jazz event must not, so the search filters
        // rather than listing everything.
        assertTrue(texts.toString(), texts.contains("2 results for \"rock\" (showing 2)"));
        assertTrue(texts.toString(), texts.toString().contains("冬のロックフェス 2026") && texts.toString().contains("ロック・レジェンズ"));
        assertFalse(texts.toString(), texts.toString().contains("ジャズナイト"));

        // a result opens its event
        find(search.requireView(), R.id.search_row_layout).performClick();
        AppRun.settle(2000);
        Fragment detail = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("EventDetailFragment");
        assertTrue(AppRun.visibleTexts(detail.requireView()).contains("冬のロックフェス 2026"));
    }

    @Test
    public void noticesTabListsNoticesByYearAndOpensOne() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.settle(2000);
        // The notices tab is opened by clicking its bottom-navigation item id, as a user tap
        // would.
        activity.findViewById(R.id.action_notices).performClick();
        AppRun.settle(2000);
        AppRun.screenshot(activity, "notices");
        List<String> texts = AppRun.visibleTexts(activity.findViewById(R.id.frame_layout));
        // the year picker starts at "View all": the notices of every year, each with its date
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof NoticesFragment);
        // Notice dates are shown with dots, so the served date has its hyphens replaced:
        // 2026-11-20 is expected as 2026.11.20.
        assertTrue(texts.toString(), texts.containsAll(List.of("View all", stubs.StubServer.dated("2026-11-20").replace('-', '.'), "年末年始のサポート窓口",
                stubs.StubServer.dated("2025-08-01").replace('-', '.'), "アプリをリニューアルしました")));
        // find returns the first visible notice row in depth-first order, which is the row the URL
        // check below expects.
        find(activity.findViewById(R.id.frame_layout), R.id.notice_list_item_layout).performClick();
        AppRun.settle(1000);
        Fragment detail = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("NoticeDetail");
        // The detail is checked through the URL argument it was created with, not through rendered
        // content.
        assertTrue(detail.requireArguments().getString("URL"), detail.requireArguments().getString("URL").contains("notices/50"));
    }

    @Test
    public void purchaseTabLoadsTheOrderReviewUrl() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.settle(2000);
        activity.findViewById(R.id.action_purchase).performClick();
        AppRun.settle(1000);
        // The WebView is searched for inside the frame, so it is the one belonging to the purchase
        // tab's fragment.
        android.webkit.WebView web = activity.findViewById(R.id.frame_layout).findViewById(R.id.web_view);
        // the URL of Remote Config's orderReviewProdURL
        assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()),
                String.valueOf(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()).startsWith("https://review.tickets.example"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void calendarMarksThePerformanceDaysAndMovesToTheNextMonth() throws Exception {
        // The stub server's shared data is changed for this test only; server.reset in finally
        // undoes it for later tests.
        stubs.StubServer server = stubs.StubServer.start();
        TimeZone zone = TimeZone.getDefault();
        // This stays null until the app has started, so finally restores the Joda default only
        // once this test has read it.
        DateTimeZone jodaZone = null;
        try {
            // event 1001 also plays today and on the first of next month, beside its own days
            LocalDate today = LocalDate.now(ZoneId.of("Asia/Tokyo"));
            LocalDate nextMonth = today.plusMonths(1).withDayOfMonth(1);
            List<LocalDate> days = new ArrayList<>(List.of(today, nextMonth));
            // Edits hold the data map's lock, the same lock the other tests take before changing
            // it.
            synchronized (server.data()) {
                List<Map<String, Object>> performances = (List<Map<String, Object>>) server.data().get("event_performances");
                // Collects event 1001's own days from the first ten characters of start_date, the
                // date part; 2026-12-26T15:00:00 gives 2026-12-26.
                for (Map<String, Object> performance : List.copyOf(performances)) {
                    if ("1001".equals(performance.get("event_id"))) {
                        days.add(LocalDate.parse(String.valueOf(performance.get("start_date")).substring(0, 10)));
                    }
                }
                for (LocalDate day : List.of(today, nextMonth)) {
                    // Each addition copies the first performance so its other fields stay filled,
                    // then overrides the id, times and slash date. For 2027-01-01 that gives id
                    // PF1001-2027-01-01 and formated_date 2027/01/01.
                    Map<String, Object> added = new LinkedHashMap<>(performances.get(0));
                    added.putAll(Map.of("id", "PF1001-" + day, "start_date", day + "T15:00:00", "end_date", day + "T21:00:00",
                            "formated_date", day.toString().replace('-', '/')));
                    performances.add(added);
                }
            }
            Activity activity = AppRun.launch();
            // The zones are switched after launch but before the settle, so the calendar is built
            // in Asia/Tokyo. The old Joda default is saved first so finally can put it back.
            jodaZone = DateTimeZone.getDefault();
            // a device in Japan (Joda follows as joda-time-android's zone receiver does): midnight there is
            // the previous day in UTC, so without the zone data the first of next month would fall in this month
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
            AppRun.settle(2000);
            // Moves the clock past the one-second click guard before the row is tapped.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
            find(activity.getWindow().getDecorView(), R.id.event_row_layout).performClick();
            AppRun.settle(2000);
            CalendarView calendar = (CalendarView) find(activity.getWindow().getDecorView(), R.id.calendar_view);
            assertEquals(today.getYear() + "/" + today.getMonthValue(), calendar.dateDisplay.getText().toString());
            // The dotted cells must equal this month's distinct, sorted day numbers among the
            // collected days, so a missing or extra dot fails.
            assertEquals(daysIn(today, days), markedDays(calendar));
            // whole weeks only: no row holding a single day of the next month
            assertEquals(0, calendar.calendarGrid.getAdapter().getCount() % 7);
            // The calendar opens on today's month and offers no earlier one.
            assertEquals(View.INVISIBLE, calendar.prevButton.getVisibility());
            calendar.nextButton.performClick();
            AppRun.settle(500);
            assertEquals(nextMonth.getYear() + "/" + nextMonth.getMonthValue(), calendar.dateDisplay.getText().toString());
            assertEquals(daysIn(nextMonth, days), markedDays(calendar));
            // On the following month the next button is hidden as well.
            assertEquals(View.INVISIBLE, calendar.nextButton.getVisibility());
            calendar.prevButton.performClick();
            // There is no settle before this check, so the heading must update at once on the
            // click.
            assertEquals(today.getYear() + "/" + today.getMonthValue(), calendar.dateDisplay.getText().toString());
            // today's cell lists the day's performance with its start time; the performance opens its purchase page
            AppRun.settle(300);
            // Requiring the dot as well as the day number picks today's marked cell rather than
            // another cell showing the same number.
            for (int i = 0; i < calendar.calendarGrid.getChildCount(); i++) {
                View cell = calendar.calendarGrid.getChildAt(i);
                if (cell.findViewById(R.id.calendar_dot).getVisibility() == View.VISIBLE
                        && ((TextView) cell.findViewById(R.id.calendar_date)).getText().toString().equals(String.valueOf(today.getDayOfMonth()))) {
                    cell.findViewById(R.id.calendar_date_layout).performClick();
                }
            }
            AppRun.settle(300);
            // The day's performances open in a popup window, read through the application shadow's
            // latest popup.
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertTrue(AppRun.visibleTexts(popup).toString(), AppRun.visibleTexts(popup).contains("15:00"));
            popup.findViewById(R.id.calendar_performance_root_layout).performClick();
            // The purchase page starts as an activity; the shadow captures its intent instead of
            // launching it.
            Intent purchase = shadowOf(activity).getNextStartedActivity();
            assertTrue(purchase.getStringExtra("URL"), purchase.getStringExtra("URL").startsWith("https://tickets.example/purchase/1001/"));
        } finally {
            // These run even when an assertion fails, so later tests see the original stub data
            // and time zones.
            server.reset();
            TimeZone.setDefault(zone);
            if (jodaZone != null) {
                DateTimeZone.setDefault(jodaZone);
            }
        }
    }

    @Test
    @Config(shadows = AndroidFilter.class)
    public void typedWordsGiveMatchingSuggestionsAndAnEmptyQueryTheHistory() throws Exception {
        Activity activity = AppRun.launch();
        Fragment search = openSearch(activity);
        AutoCompleteTextView input = search.requireView().findViewById(R.id.event_search);
        // Suggestions are compared as ordered lists, so the adapter's order matters as well as its
        // contents.
        assertEquals(List.of("冬のロックフェス 2026", "ロック", "ロック・レジェンズ"), type(input, "ロック"));
        assertEquals(List.of("ジャズナイト", "ジャズ"), type(input, "ジャズ"));
        // This submits the last word typed, ジャズ, which is the word the history check below
        // expects.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(2000);
        List<String> results = AppRun.visibleTexts(search.requireView().findViewById(R.id.event_search_recyclerview));
        assertTrue(results.toString(), results.contains("1 results for \"ジャズ\" (showing 1)") && results.toString().contains("ジャズナイト"));

        // an empty query searches nothing; tapping the empty field lists the words searched before
        search.requireView().findViewById(R.id.search_clear).performClick();
        // The count is taken before the empty submit, so any request sent for an empty query would
        // change it.
        long searches = searches();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Tapping the empty field is what opens the history drop-down.
        input.performClick();
        AppRun.settle(1000);
        assertEquals(searches, searches());
        assertTrue(input.isPopupShowing());
        // Only ジャズ is listed: the empty submit added nothing, and ロック was typed but never
        // submitted.
        assertEquals(List.of("ジャズ"), items(input));
    }

    /** The home's search bar tapped: SearchFragment. */
    private static Fragment openSearch(Activity activity) {
        // The launch settle happens here, so callers can pass a freshly launched activity.
        AppRun.settle(2000);
        activity.findViewById(R.id.event_search).performClick();
        AppRun.settle(500);
        // Returns null if the tap added no fragment with that tag; callers then fail on
        // requireView.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("SearchFragment");
    }

    private static long searches() {
        // The request log is read afresh on each call, so two calls can bracket a step and compare
        // counts.
        return stubs.StubServer.start().requests().stream().filter(r -> r.contains("search/searchtext")).count();
    }

    /** Android's Filter (filtering on a worker thread, results on the main thread) instead of Robolectric's one on the caller's thread. */
    @Implements(Filter.class)
    public static class AndroidFilter {
    }

    /** Types the word and waits out the field's typing pause and the auto-suggest answer: the drop-down's entries
     * (the drop-down itself opens only in a focused window, which Robolectric's activities are not). */
    private static List<String> type(AutoCompleteTextView input, String word) {
        // Unlike the search test, setText runs with filtering on, so the adapter's Filter runs;
        // this relies on AndroidFilter being in place.
        input.setText(word);
        // The main looper is moved 750 ms forward to pass the typing pause before the settle.
        ShadowLooper.idleMainLooper(750, TimeUnit.MILLISECONDS);
        AppRun.settle(2000);
        return items(input);
    }

    private static List<String> items(AutoCompleteTextView input) {
        List<String> items = new ArrayList<>();
        // Each entry's suggestion message is the text compared; the cast is needed because
        // getAdapter returns the plain list adapter type.
        for (int i = 0; i < input.getAdapter().getCount(); i++) {
            items.add(((SearchAutoCompleteAdapter) input.getAdapter()).getItem(i).getSuggestionMessage());
        }
        return items;
    }

    /** The days of {@code month}'s month among {@code days}, in order, as the calendar's cells write them. */
    private static List<String> daysIn(LocalDate month, List<LocalDate> days) {
        // Month 2026-12 with days [2026-12-26, 2027-01-01, 2026-12-26] gives ["26"]. distinct
        // drops repeated days, and the sort is numeric before the conversion to text, so 9 comes
        // before 10.
        return days.stream().filter(day -> YearMonth.from(day).equals(YearMonth.from(month))).map(LocalDate::getDayOfMonth)
                .distinct().sorted().map(String::valueOf).collect(Collectors.toList());
    }

    private static List<String> markedDays(CalendarView calendar) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < calendar.calendarGrid.getCount(); i++) {
            // Each cell is built fresh from the adapter with no recycled view, so every cell is
            // checked and not only those laid out on screen.
            View cell = calendar.calendarGrid.getAdapter().getView(i, null, calendar.calendarGrid);
            if (cell.findViewById(R.id.calendar_dot).getVisibility() == View.VISIBLE) {
                days.add(((TextView) cell.findViewById(R.id.calendar_date)).getText().toString());
            }
        }
        return days;
    }

    private static View find(View view, int id) {
        // A matching but hidden view is skipped and the search goes on into its children, so only
        // a visible match is returned.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no visible view has the id; callers either assert on it or fail on the
        // click.
        return null;
    }
}
