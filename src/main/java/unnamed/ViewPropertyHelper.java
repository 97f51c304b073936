/*
 * Static setters that apply the given value to a view's next keyboard-navigation cluster id and to
 * its autofill importance.
 */
package unnamed;

import android.view.View;

public final class ViewPropertyHelper {
    public static void setNextClusterForwardId(int value, View view) {
        view.setNextClusterForwardId(value);
    }

    public static void setImportantForAutofill(int value, View view) {
        view.setImportantForAutofill(value);
    }
}
