/*
 * Launches the app against the stub server and checks what the bundled SDKs and startup servers
 * do: the analytics page view the RAT endpoint stores, the Pitari banner on the home and its link,
 * and the CMS host read from Remote Config. One stub server serves every test; its data is reset
 * before and after each, and Remote Config is reset afterward, so fetched values do not carry
 * over. Because this work happens in the background, tests poll with settle and then read the
 * server's recorded requests and events.
 */
package jp.co.valvilio.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bundled SDKs and the servers of the start, from the app's start against stubs/: the analytics SDK's page
 * view stored by the RAT endpoint, the home's Pitari banner, and each server's value read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SdkTest {

    /**
     * Each test instance takes the server from StubServer.start(); freshData and restore reset it
     * around every test.
     */
    private final stubs.StubServer server = stubs.StubServer.start();

    @Before
    public void freshData() {
        server.reset();
    }

    /** Leaves no changed data nor Remote Config values fetched from it to the tests that follow. */
    @After
    public void restore() {
        server.reset();
        FirebaseRemoteConfig.getInstance().reset();
    }

    @Test
    public void homePageViewIsStoredByTheRatEndpoint() throws Exception {
        AppRun.launch();
        Map<String, Object> pageView = null;
        // Polls up to 40 times with 500 ms settles, about 20 s in all, and stops as soon as the
        // page view is stored.
        for (int i = 0; i < 40 && pageView == null; i++) {
            AppRun.settle(500);
            // Looks for the stored event whose pgn is "top", the home's page name.
            pageView = event("pgn", "top");
        }
        // On failure the message lists every request the server received, to show what was sent
        // instead.
        assertNotNull("no page view of the home stored: " + server.requests(), pageView);
        assertEquals("pv", pageView.get("etype"));
        assertEquals("top", pageView.get("ssc"));
        // the manifest's RATAccountId / RATApplicationId and the app's package
        assertEquals("1", String.valueOf(pageView.get("acc")));
        assertEquals("1", String.valueOf(pageView.get("aid")));
        assertEquals("jp.co.valvilio.orion", pageView.get("app_name"));
    }

    @Test
    public void homeShowsThePitariBannerServedByStubs() throws Exception {
        Activity home = AppRun.launch();
        View banner = home.findViewById(R.id.pitari_ad_image);
        // Polls up to 20 times with 500 ms settles, until the banner is visible.
        for (int i = 0; i < 20 && banner.getVisibility() != View.VISIBLE; i++) {
            AppRun.settle(500);
        }
        assertTrue(server.requests().contains("GET pitari.example/"));
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        // The banner opens its link with ACTION_VIEW, so the started intent carries the campaign
        // link as its data.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://tickets.example/campaign/winter", opened.getDataString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pitariAnswerWithAnotherSecretLeavesNoBanner() throws Exception {
        // Replaces the stub's Pitari shared secrets with a single different value; the request is
        // still made, but no banner is shown.
        synchronized (server.data()) {
            ((Map<String, Object>) server.data().get("pitari")).put("shared_secrets", new ArrayList<>(List.of("rotated")));
        }
        Activity home = AppRun.launch();
        AppRun.settle(3000);
        assertTrue(server.requests().contains("GET pitari.example/"));
        assertEquals(View.GONE, home.findViewById(R.id.pitari_ad_image).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startReadsRemoteConfigAndTheCmsItNames() throws Exception {
        synchronized (server.data()) {
            ((Map<String, Object>) server.data().get("remote_config")).put("cms_prod_backend_end_point", "stg.cms.tickets.example");
        }
        // Cleared before launch, so start fetches Remote Config again rather than using values
        // from an earlier test.
        FirebaseRemoteConfig.getInstance().reset();
        Activity home = AppRun.launch();
        AppRun.settle(2000);

        List<String> requests = server.requests();
        assertTrue(requests.toString(), requests.contains("POST firebaseremoteconfig.googleapis.example/v1/projects/orion/namespaces/firebase:fetch"));
        // the CMS host is Remote Config's value; the home shows the CMS's featured events
        assertTrue(requests.toString(), requests.contains("GET stg.cms.tickets.example/wp-json/featured_event/list"));
        assertTrue(AppRun.visibleTexts(home.getWindow().getDecorView()).contains("冬のロックフェス 2026"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> event(String key, String value) {
        synchronized (server.data()) {
            for (Object event : (List<Object>) server.data().get("rat_events")) {
                if (value.equals(((Map<String, Object>) event).get(key))) {
                    return (Map<String, Object>) event;
                }
            }
        }
        return null;
    }
}
