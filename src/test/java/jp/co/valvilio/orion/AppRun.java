/*
 * Drives the real app under Robolectric from process start. The stub server, an ANDROID_ID and the
 * manifest's content providers are set up first; then the splash activity is built, and follow
 * starts each activity the previous one asked for. settle is the clock for everything: it runs the
 * main looper in short real-time steps so that stub responses from background threads reach it.
 * The later helpers act on the resulting activities by signing in through preferences, marking the
 * network online, tapping drawer entries, and reading or capturing what is on screen.
 */
package jp.co.valvilio.orion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import jp.co.valvilio.orion.startup.SplashScreenActivity;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;

/** Runs the app as Android does: the manifest's launcher, then each activity it starts, against stubs/. */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the launcher and follows the activities it starts until one stays. */
    public static Activity launch() throws Exception {
        // Started before any activity is built, so the app's first requests can reach it.
        stubs.StubServer.start();
        // a device has an ANDROID_ID; Robolectric's has none until one is set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d1e6c2a9b7f4e30");
        // The providers exist before SplashScreenActivity is built, in the same order Android
        // uses.
        startProviders();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // the splash screen goes on once Remote Config has answered
        for (int i = 0; i < 100 && !splash.isFinishing() && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            settle(50);
        }
        return follow(splash);
    }

    /** Creates the manifest's content providers, as Android does when the process starts. */
    static void startProviders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS fills info.providers; each provider is created with its own ProviderInfo,
        // so its authority matches the manifest.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            // A listed class that is not a ContentProvider makes asSubclass throw, which fails the
            // run.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Signs member 1 in as the SMS verification leaves it, then taps the my-ticket tab. */
    public static Activity openMyTickets() throws Exception {
        Activity home = AppRun.launch();
        // Written after launch, so startup has already run signed out and only screens opened from
        // here on see a signed-in member; commit makes the write finish before the tap below.
        StartupSharedPreferences.getPreferences(home).edit().putString("TS_CODE", "TS0000000001")
                .putString("X_APP_KEY", Base64.encodeToString("app-token-member-1".getBytes("UTF-8"), Base64.NO_WRAP))
                .putBoolean("VERIFY_SMS_SCREEN_DISPLAYED", true).putBoolean("USER_LOGGED_IN", true).commit();
        // Set before the tap, so the screens started next already see a connected network.
        networkAvailable(home);
        home.findViewById(R.id.action_my_ticket).performClick();
        Activity drawer = AppRun.follow(home);
        // A longer settle after follow gives the new screen time for its own requests.
        AppRun.settle(2000);
        return drawer;
    }

    /** A device's network reaches the internet and its callbacks hear so; Robolectric's does not. */
    public static void networkAvailable(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // The INTERNET capability is added, so any check for that capability on the active network
        // passes.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        // Callbacks already registered are called by hand, because changing the shadow alone does
        // not notify them; a callback registered later hears nothing from this.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(manager.getActiveNetwork());
            callback.onCapabilitiesChanged(manager.getActiveNetwork(), capabilities);
        }
    }

    /** Taps the drawer's entry at {@code position} and lets its screen settle. */
    public static void tapDrawerEntry(Activity drawer, int position) {
        ListView entries = drawer.findViewById(R.id.left_drawer);
        // getView builds the row view that the click passes along, as a real tap on that row
        // would.
        entries.performItemClick(entries.getAdapter().getView(position, null, entries), position, entries.getItemIdAtPosition(position));
        settle(1000);
    }

    /** Lets the main looper and the app's background work settle, then starts what {@code from} started. */
    public static Activity follow(Activity from) {
        Activity current = from;
        // Capped at five hops, so activities that keep starting one another still end the walk.
        for (int hops = 0; hops < 5; hops++) {
            Intent next = null;
            // Each hop waits up to 100 settles of 50 ms for the next start.
            for (int i = 0; i < 100 && next == null; i++) {
                settle(50);
                next = shadowOf(current).getNextStartedActivity();
                // DrawerActivity first asks for the notification permission, which a device answers on its own
                if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    // The permission request is passed over and the activity started after it is
                    // taken instead.
                    next = shadowOf(current).getNextStartedActivity();
                }
                // A live activity that started nothing ends the wait at once; only a finishing one
                // is waited on for a successor.
                if (next == null && !current.isFinishing()) {
                    break;
                }
            }
            // No start, or an implicit intent with no component, ends the walk here.
            if (next == null || next.getComponent() == null) {
                return current;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Built with the captured intent, so its extras reach the new activity.
                current = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                // An intent naming a class that cannot be found fails the test.
                throw new AssertionError(e);
            }
        }
        // After five hops the last built activity is returned, even if it started another.
        return current;
    }

    /** Runs the main looper for about {@code millis}, so that answers from stubs/ are delivered. */
    public static void settle(long millis) {
        // Uses wall-clock time, because answers from background work take real time to arrive.
        long end = System.currentTimeMillis() + millis;
        // Being a do-while, settle(0) still idles once inside the loop and once after it.
        do {
            ShadowLooper.idleMainLooper();
            try {
                // The short real sleeps let other threads post to the main looper between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until its end time.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        // One last idle runs work that was posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    /** Writes target/screenshots/NAME.png of the activity's window. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; a window of zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        // Creates the folder if it is missing; an existing file with the same name is overwritten.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }

    /** The texts of the visible text views under {@code view}, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view cuts off its whole subtree, since the children of an invisible
        // parent are not on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; the order is depth-first, following child indexes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
