/*
 * Runs once the activity's context is available, reaches the host callback through the activity's
 * w, and calls d.b with that callback as both of the first two arguments and null as the third.
 */
package unnamed;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentHostCallback;

public final class ContextAvailableListener implements OnContextAvailableListener {
    public final FragmentActivity activity;

    public ContextAvailableListener(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    @Override
    public final void a() {
        FragmentActivity fragmentActivity = this.activity;
        // w and its a must already be set when this runs; a null there throws
        // NullPointerException.
        FragmentHostCallback fragmentHostCallback = fragmentActivity.w.a;
        fragmentHostCallback.d.b(fragmentHostCallback, fragmentHostCallback, null);
    }
}
