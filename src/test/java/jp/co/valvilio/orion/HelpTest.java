/*
 * Checks where help entries and purchase-tab links lead. Help-tab rows add a WebViewFragment over
 * the help list, titled with the row's label and loading a fixed URL. When offline, an error
 * dialog appears instead and no page opens. Drawer help rows start WebViewActivity. The purchase
 * tab's client turns the my-page link into an auto-login load carrying the member's ts code. It
 * also turns an app intent link into a start of TicketReceiveLandingActivity, which forwards a
 * signed-in user to UserInputActivity. The stub server is reset after each test.
 */
package jp.co.valvilio.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.valvilio.orion.help.view.CMSHelpFragment;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;
import jp.co.valvilio.orion.ticketreceive.TicketReceiveLandingActivity;
import jp.co.valvilio.orion.ticketreceive.UserInputActivity;
import jp.co.valvilio.orion.web.WebViewActivity;
import jp.co.valvilio.orion.web.view.OrderReviewFragment;
import jp.co.valvilio.orion.web.view.WebViewFragment;

/** Help pages (the help tab and the drawer's help) and the purchase tab's link routing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelpTest {

    @After
    public void resetStubs() {
        // Runs after every test, so stub data changed in one test cannot leak into the next.
        stubs.StubServer.start().reset();
    }

    @Test
    public void helpTabEntriesOpenTheirPages() throws Exception {
        FragmentActivity home = (FragmentActivity) AppRun.launch();
        // The network is made available before any tap, since a row tapped offline opens nothing,
        // as the offline test shows.
        AppRun.networkAvailable(home);
        home.findViewById(R.id.action_help).performClick();
        AppRun.settle(500);
        // Map.of gives no iteration order, so each entry must pass no matter which row was tapped
        // before it.
        Map<Integer, String> pages = Map.of(R.id.purchase_flow_layout, "https://ticket.company.example/howto?layout=blank",
                R.id.faq_layout, "https://ticket.faq.company.example",
                R.id.performance_cancellation_layout, "https://ticket.company.example/change?layout=blank",
                R.id.contact_us_layout, "https://ticket.company.example/inquiry?layout=blank",
                R.id.operating_company_layout, "https://www.operator.example",
                R.id.list_of_service_layout, "https://www.company.example/sitemap",
                R.id.privacy_policy_layout, "https://privacy.company.example",
                R.id.specified_transaction_layout, "https://www.operator.example/legal",
                R.id.terms_of_service_layout, "https://ticket.company.example/terms?layout=blank",
                R.id.my_rakuten_layout, "https://my.company.example");
        for (Map.Entry<Integer, String> page : pages.entrySet()) {
            // The row is looked up inside the frame on each round, because the help list returns
            // after every pop.
            ViewGroup row = home.findViewById(R.id.frame_layout).findViewById(page.getKey());
            row.performClick();
            AppRun.settle(300);
            // the page is added over the help list, titled with the row's label
            Fragment web = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            assertTrue(String.valueOf(web), web instanceof WebViewFragment);
            // The title is compared with the text of the row's first child, so moving a row's
            // label out of the first child breaks this check.
            assertEquals(((TextView) row.getChildAt(0)).getText().toString(), ((WebViewFragment) web).binding.webViewTitle.getText().toString());
            assertEquals(page.getValue(), shadowOf(((WebViewFragment) web).binding.webView).getLastLoadedUrl());
            // Popping the back stack brings the help list back before the next row is tapped.
            home.getSupportFragmentManager().popBackStack();
            AppRun.settle(300);
        }
    }

    @Test
    public void helpEntryOfflineShowsTheErrorAndOpensNothing() throws Exception {
        FragmentActivity home = (FragmentActivity) AppRun.launch();
        home.findViewById(R.id.action_help).performClick();
        AppRun.settle(500);
        ConnectivityManager manager = home.getSystemService(ConnectivityManager.class);
        // The network is dropped only after the help tab is shown, so only the row tap meets the
        // missing connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        home.findViewById(R.id.terms_of_service_layout).performClick();
        AppRun.settle(500);
        // The frame still holds the help list, which shows that no WebViewFragment was added.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof CMSHelpFragment);
        DialogFragment error = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ErrorDialog");
        assertTrue(AppRun.visibleTexts(error.getDialog().getWindow().getDecorView()).contains("No internet connection. Please check your network."));
    }

    @Test
    public void drawerHelpEntriesOpenTheirPages() throws Exception {
        Activity drawer = AppRun.openMyTickets();
        // Taps drawer entry 5, after which the help rows are found inside content_frame.
        AppRun.tapDrawerEntry(drawer, 5);
        Map<Integer, String[]> pages = Map.of(R.id.terms_layout, new String[] {"Terms of use", "https://app.tickets.example/info/term"},
                R.id.privacy_layout, new String[] {"Privacy policy", "https://app.tickets.example/info/privacy"},
                R.id.faq_layout, new String[] {"FAQ", "https://ticket.company.example/features/eventgate/index.html?layout=blank"},
                R.id.instructions_layout, new String[] {"Instructions", "https://app.tickets.example/info/instructions"});
        for (Map.Entry<Integer, String[]> page : pages.entrySet()) {
            drawer.findViewById(R.id.content_frame).findViewById(page.getKey()).performClick();
            // AppRun.follow yields the next activity, which must be a WebViewActivity for each
            // row.
            Activity web = AppRun.follow(drawer);
            assertTrue(web.getClass().getName(), web instanceof WebViewActivity);
            assertEquals(page.getValue()[0], ((WebViewActivity) web).binding.webViewTitle.getText().toString());
            assertEquals(page.getValue()[1], shadowOf(((WebViewActivity) web).binding.webView).getLastLoadedUrl());
            // Finishing it before the next round lets the next row be asserted against its own
            // page.
            web.finish();
        }
    }

    @Test
    public void purchaseTabRoutesMyPageAndAppLinks() throws Exception {
        FragmentActivity home = (FragmentActivity) AppRun.launch();
        // commit, not apply, writes the sign-in state synchronously before the tab is opened;
        // X_APP_KEY is stored Base64-encoded without line wraps.
        StartupSharedPreferences.getPreferences(home).edit().putString("TS_CODE", "TS0000000001")
                .putString("X_APP_KEY", Base64.encodeToString("app-token-member-1".getBytes("UTF-8"), Base64.NO_WRAP))
                .putBoolean("VERIFY_SMS_SCREEN_DISPLAYED", true).putBoolean("USER_LOGGED_IN", true).commit();
        home.findViewById(R.id.action_purchase).performClick();
        AppRun.settle(1000);
        OrderReviewFragment review = (OrderReviewFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        WebView web = review.binding.webView;

        // my page without the ts cookie: the client signs in with the member's ts code (a device drops the
        // cookies the tab expires with Max-Age=-1; Robolectric's cookie manager keeps them empty)
        CookieManager.getInstance().removeAllCookies(done -> { });
        // A true return means the client took the link over; here it loads the auto-login address
        // itself.
        assertTrue(review.webViewClient.shouldOverrideUrlLoading(web, request("https://review.tickets.example/orderreview/mypage")));
        assertEquals("https://review.tickets.example/orderreview/mypage/appautologin", shadowOf(web).getLastLoadedUrl());
        // The ts code is the TS_CODE saved above, sent as a request header.
        assertEquals(Map.of("ts-cookie", "TS0000000001"), shadowOf(web).getLastAdditionalHttpHeaders());
        // a plain ticketstar:// link is left to the WebView
        assertFalse(review.webViewClient.shouldOverrideUrlLoading(web, request("ticketstar://ticket?tcode=T1234567")));
        // the page's intent:// link to the app becomes a ticketstar:// link for the ticket receive landing
        String link = "intent://ticket?tcode=T1234567&type=1#Intent;scheme=ticketstar;package=jp.co.valvilio.orion;end";
        assertTrue(review.webViewClient.shouldOverrideUrlLoading(web, request(link)));
        // The started intent is captured rather than run, then used to build the landing activity
        // by hand.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TicketReceiveLandingActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getDataString(), started.getDataString().startsWith("ticketstar://ticket?tcode=T1234567&type=1"));
        // the landing hands it on as a notification's link would: a signed-in user lands on the receive screen with its T-code
        Activity landing = AppRun.follow(Robolectric.buildActivity(TicketReceiveLandingActivity.class, started).setup().get());
        AppRun.settle(1000);
        assertTrue(landing.getClass().getName(), landing instanceof UserInputActivity);
        // The tcode parameter of the link becomes the field; the type parameter is not part of it.
        assertEquals("T1234567", ((UserInputActivity) landing).tCode);
        assertTrue(AppRun.visibleTexts(landing.getWindow().getDecorView()).contains("1 tickets to receive"));
    }

    /** The request a WebView hands its client for a link the user taps. */
    private static WebResourceRequest request(String url) {
        // Describes a main-frame GET with a user gesture, not a redirect, and with no headers.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }
            public boolean isForMainFrame() {
                return true;
            }
            public boolean isRedirect() {
                return false;
            }
            public boolean hasGesture() {
                return true;
            }
            public String getMethod() {
                return "GET";
            }
            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
