/*
 * Static wrappers: one finds a view by id and throws if none matches, the other records the given
 * results-source value on a RemoteInput intent.
 */
package unnamed;

import android.app.RemoteInput;
import android.content.Intent;
import android.view.View;

public final class ViewIntentHelper {
    public static View findRequiredViewById(int id, View root) {
        return root.requireViewById(id);
    }

    public static void setRemoteResultsSource(int value, Intent intent) {
        RemoteInput.setResultsSource(intent, value);
    }
}
