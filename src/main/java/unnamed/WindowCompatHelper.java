/*
 * Thin static wrappers around platform window calls: content capture importance, setting insets on
 * a WindowInsets.Builder, and turning the light navigation bar appearance on or off.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class WindowCompatHelper {

    public static void setContentCaptureImportance(int importance, View root) {
        root.setImportantForContentCapture(importance);
    }

    public static void setInsets(WindowInsets.Builder builder, int type, Insets insets) {
        builder.setInsets(type, insets);
    }

    public static void setLightNavigationBars(WindowInsetsController controller) {
        // The second argument is the mask, so only the light navigation bar bit changes: here it
        // is set to itself, and below it is cleared by passing 0, leaving other appearance flags
        // as they were.
        controller.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(
                0,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
