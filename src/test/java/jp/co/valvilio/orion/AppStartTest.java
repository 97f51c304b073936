/*
 * Checks the launch path in Robolectric on a fixed 360x640 dp xhdpi screen. The launcher's
 * activity must be HomeNavigationActivity, with a five-entry bottom bar and HomeFragment in the
 * frame. The manifest's manage-space activity must finish as soon as it is set up. The first test
 * also records a screenshot and the visible texts through AppRun.
 */
package jp.co.valvilio.orion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.valvilio.orion.home.view.HomeFragment;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.utils.ManageSpaceActivity;

/**
 * The app's start: the launcher leads to the home screen with its bottom navigation and the home tab. Also the
 * README's start command: it writes target/screenshots/start.png and prints the screen's visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherLeadsToTheHomeTab() throws Exception {
        // The class is checked before settling, so a wrong launcher target fails with its class
        // name as the message.
        Activity activity = AppRun.launch();
        assertTrue(activity.getClass().getName(), activity instanceof HomeNavigationActivity);
        AppRun.settle(2000);

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // Five menu entries are expected; a changed bottom-navigation menu breaks this count.
        assertEquals(5, navigation.getMenu().size());
        assertTrue(((HomeNavigationActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.frame_layout) instanceof HomeFragment);

        System.out.println("screenshot: " + AppRun.screenshot(activity, "start"));
        System.out.println("visible texts: " + AppRun.visibleTexts(activity.getWindow().getDecorView()));
    }

    /** Android's app settings open the application's manage-space screen, which closes at once. */
    @Test
    public void manageSpaceScreenClosesAtOnce() throws Exception {
        // The name is read from the application info, so this checks the manifest's declaration
        // and not just that the class exists.
        String name = RuntimeEnvironment.getApplication().getApplicationInfo().manageSpaceActivityName;
        assertEquals(ManageSpaceActivity.class.getName(), name);
        assertTrue(Robolectric.buildActivity(ManageSpaceActivity.class).setup().get().isFinishing());
    }
}
