/*
 * Checks the home tab against the stub CMS. Banners fill the pager with one dot each, and genres
 * list featured events. Taps open event details, genre lists and CMS pages. Empty or failing
 * answers must leave the screen usable. The home helper settles the launch and returns the
 * fragment in the frame, and requested searches the stub server's request log. Tests that change
 * stub data or add faults rely on the @After reset to undo them.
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import jp.co.valvilio.orion.eventlist.view.EventListFragment;
import jp.co.valvilio.orion.home.view.HomeFragment;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.web.view.CMSWebActivity;

/** The home tab's banners and featured events, a genre's event list, and an empty CMS answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@SuppressWarnings("unchecked")
public class HomeTest {

    @After
    public void resetData() {
        // Undoes the data and fault changes the tests make.
        stubs.StubServer.start().reset();
    }

    @Test
    public void homeTabShowsBannersFeaturedEventsAndEmergencyNotice() throws Exception {
        HomeFragment home = home(AppRun.launch());

        // Three banners give three pager pages and three slider dots; the empty-answer test
        // expects zero of each.
        assertEquals(3, home.binding.viewPager.getAdapter().getCount());
        assertEquals(3, home.binding.sliderDotsLayout.getChildCount());
        assertEquals(View.VISIBLE, home.binding.featuredEventLayout.getVisibility());
        List<String> texts = AppRun.visibleTexts(home.binding.getRoot());
        for (String text : new String[] {"システムメンテナンスのお知らせ", "音楽", "冬のロックフェス 2026", "スポーツ", "演劇・ステージ"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        assertTrue(requested("cms.tickets.example/wp-json/banners/get"));
        assertTrue(requested("cms.tickets.example/wp-json/featured_event/list"));
    }

    @Test
    public void viewMoreOpensTheGenreEventListWithAllItsEvents() throws Exception {
        Activity activity = AppRun.launch();
        HomeFragment home = home(activity);
        RecyclerView music = home.binding.featuredEventsMain.getChildAt(0).findViewById(R.id.featured_events_sub);
        assertEquals(6, music.getAdapter().getItemCount()); // five events and the "view more" footer
        // Scrolling to position 5, the footer, makes the RecyclerView bind it so findViewById can
        // reach it.
        music.scrollToPosition(5);
        AppRun.settle(200);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // the footer ignores taps within 1 s of boot's 0
        music.findViewById(R.id.view_more_layout).performClick();
        AppRun.settle(1500);

        EventListFragment list = (EventListFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("EventListFragment");
        // The list keeps the tapped genre's slug, music, which is also the last segment of the
        // morelist request checked below.
        assertEquals("music", list.viewModel.getSlug());
        // The genre list shows six items, one more than the five events in the home row.
        assertEquals(6, list.binding.eventList.getAdapter().getItemCount());
        assertEquals("音楽", list.binding.screenHeader.titleText.getText().toString());
        assertTrue(requested("cms.tickets.example/wp-json/featured_event/morelist/music"));
    }

    @Test
    public void emptyCmsAnswerShowsNoBannersNorGenres() throws Exception {
        Map<String, Object> data = stubs.StubServer.start().data();
        // Both keys get empty lists while the data lock is held.
        synchronized (data) {
            data.put("banners", new ArrayList<>());
            data.put("genres", new ArrayList<>());
        }
        HomeFragment home = home(AppRun.launch());

        assertEquals(0, home.binding.viewPager.getAdapter().getCount());
        assertEquals(0, home.binding.sliderDotsLayout.getChildCount());
        // An empty answer still shows the featured section, only with no genres. It also leaves
        // pull-to-refresh on and the progress indicator closed.
        assertEquals(View.VISIBLE, home.binding.featuredEventLayout.getVisibility());
        assertEquals(0, home.binding.featuredEventsMain.getAdapter().getItemCount());
        assertTrue(home.binding.homePullToRefresh.isEnabled());
        assertFalse(home.progressIndicator.isShowing());
    }

    @Test
    public void tappingAnEventOpensItsDetail() throws Exception {
        Activity activity = AppRun.launch();
        RecyclerView music = home(activity).binding.featuredEventsMain.getChildAt(0).findViewById(R.id.featured_events_sub);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // Taps the first child of the music row; the request for event 1001 below shows which
        // event that is.
        music.getChildAt(0).findViewById(R.id.event_row_layout).performClick();
        AppRun.settle(1500);

        assertTrue(requested("cms.tickets.example/wp-json/event/details/1001"));
        assertNotNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("EventDetailFragment"));
    }

    @Test
    public void tappingABannerOfTheCmsOpensItInCmsWebActivity() throws Exception {
        Activity activity = AppRun.launch();
        HomeFragment home = home(activity);
        // Jumps to the third banner without animation, so the page is in place after a short
        // settle.
        home.binding.viewPager.setCurrentItem(2, false);
        AppRun.settle(200);
        for (int i = 0; i < home.binding.viewPager.getChildCount(); i++) {
            View page = home.binding.viewPager.getChildAt(i);
            // The pager keeps neighbouring pages as children too; the current page is the one
            // whose left edge equals the scroll offset.
            if (page.getLeft() == home.binding.viewPager.getScrollX()) {
                page.findViewById(R.id.imageView).performClick();
            }
        }

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CMSWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://cms.tickets.example/pages/new-year", started.getStringExtra("URL"));
    }

    @Test
    public void bannersServerErrorShowsTheErrorAndLoadsNoEvents() throws Exception {
        Map<String, Object> data = stubs.StubServer.start().data();
        synchronized (data) {
            ((List<Object>) data.get("faults")).add(Map.of("service", "cms", "path", "wp-json/banners/get", "http", 503));
        }
        Activity activity = AppRun.launch();
        HomeFragment home = home(activity);

        assertNotNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("ErrorDialog"));
        assertTrue(home.binding.homePullToRefresh.isEnabled());
        // After a failed banners call the featured section is hidden, and the featured list is
        // never requested.
        assertEquals(View.GONE, home.binding.featuredEventLayout.getVisibility());
        assertFalse(requested("cms.tickets.example/wp-json/featured_event/list"));
    }

    /** The screen turned (made anew from its saved state): the restored home is the frame's only home. */
    @Test
    public void turningTheScreenKeepsOneHome() throws Exception {
        Activity launched = AppRun.launch();
        home(launched);
        // A second activity is built from the launched one's intent, so the recreate below runs on
        // a controller while the launched activity stays as it is.
        ActivityController<HomeNavigationActivity> turned = Robolectric.buildActivity(HomeNavigationActivity.class, launched.getIntent()).setup();
        AppRun.settle(500);
        // recreate saves the state and builds the activity again, as a rotation would. A home that
        // is both restored and added anew would count as two.
        turned.recreate();
        AppRun.settle(500);
        long homes = turned.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count();
        assertEquals(1, homes);
    }

    private static HomeFragment home(Activity activity) {
        AppRun.settle(2000);
        // Casts whatever fragment fills the frame; any other tab there fails with a
        // ClassCastException.
        return (HomeFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static boolean requested(String call) {
        for (String request : stubs.StubServer.start().requests()) {
            // Matches the path at the end of a request or just before a query string, so a longer
            // path sharing the prefix does not count: requested("wp-json/banners/get") is false
            // for a request ending in banners/getall.
            if (request.endsWith(call) || request.contains(call + "?")) {
                return true;
            }
        }
        return false;
    }
}
