/*
 * Consumer registered on a fragment activity that, for a configuration change (kind 0) and for a
 * new intent (any other kind), calls a() on the activity's w.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

public final class FragmentActivityConsumer implements Consumer {
    public final int kind;
    public final FragmentActivity activity;

    public FragmentActivityConsumer(FragmentActivity fragmentActivity, int i) {
        kind = i;
        activity = fragmentActivity;
    }

    @Override
    public final void accept(Object obj) {
        int i = kind;
        FragmentActivity fragmentActivity = activity;
        // Kind only selects the cast; a value of the wrong type throws ClassCastException before
        // a() is called.
        switch (i) {
            case 0:
                Configuration configuration = (Configuration) obj;
                fragmentActivity.w.a();
                return;
            default:
                Intent intent = (Intent) obj;
                fragmentActivity.w.a();
                return;
        }
    }
}
