package jp.co.valvilio.orion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import jp.co.valvilio.orion.notices.view.NoticesFragment;


/** Content screens from the app's start: event detail, search, notices, help and the purchase tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentTest {

    @Test
    public void eventOnTheHomeOpensItsDetailWithWidgets() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.settle(2000);
        View row = find(activity.getWindow().getDecorView(), R.id.event_row_layout);
        assertNotNull("no event row on the home", row);
        // a device's clock has run since boot; Robolectric's starts near 0 (the adapters ignore clicks in the first second)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        row.performClick();
        AppRun.settle(2000);
        Fragment detail = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("EventDetailFragment");
        assertNotNull(detail);
        AppRun.screenshot(activity, "event-detail");
        List<String> texts = AppRun.visibleTexts(detail.requireView());
        // title, performances with their seat status, the calendar's month, prices and the purchase button
        assertTrue(texts.toString(), texts.containsAll(List.of("冬のロックフェス 2026", "2026/12/26", "△ 残りわずか",
                "◎ 余裕あり", "2026/12", "S席", "9,800円", "チケットを購入")));
    }

    @Test
    public void searchForAWordListsMatchingEvents() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.settle(2000);
        activity.findViewById(R.id.event_search).performClick();
        AppRun.settle(500);
        Fragment search = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("SearchFragment");
        AutoCompleteTextView input = search.requireView().findViewById(R.id.event_search);
        // setText(text, false): Robolectric runs the suggestions' Filter on the main thread, where its wait
        // for the Volley answer (delivered on that thread) never ends; on a device it runs on a worker thread
        input.setText("rock", false);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(2000);
        AppRun.screenshot(activity, "search");
        List<String> texts = AppRun.visibleTexts(search.requireView().findViewById(R.id.event_search_recyclerview));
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
        activity.findViewById(R.id.action_notices).performClick();
        AppRun.settle(2000);
        AppRun.screenshot(activity, "notices");
        List<String> texts = AppRun.visibleTexts(activity.findViewById(R.id.frame_layout));
        // the year picker starts at "View all": the notices of every year, each with its date
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof NoticesFragment);
        assertTrue(texts.toString(), texts.containsAll(List.of("View all", "2026.11.20", "年末年始のサポート窓口", "2025.08.01", "アプリをリニューアルしました")));
        find(activity.findViewById(R.id.frame_layout), R.id.notice_list_item_layout).performClick();
        AppRun.settle(1000);
        Fragment detail = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("NoticeDetail");
        assertTrue(detail.requireArguments().getString("URL"), detail.requireArguments().getString("URL").contains("notices/50"));
    }

    @Test
    public void purchaseTabLoadsTheOrderReviewUrl() throws Exception {
        Activity activity = AppRun.launch();
        AppRun.settle(2000);
        activity.findViewById(R.id.action_purchase).performClick();
        AppRun.settle(1000);
        android.webkit.WebView web = activity.findViewById(R.id.frame_layout).findViewById(R.id.web_view);
        // the URL of Remote Config's orderReviewProdURL
        assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()),
                String.valueOf(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()).startsWith("https://review.tickets.example"));
    }

    private static View find(View view, int id) {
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
        return null;
    }
}
