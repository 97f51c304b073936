package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultRegistry;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;

/**
 * Saves the activity result registry's state so that pending results and request codes survive
 * process recreation.
 */
public final class ActivityResultStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final ComponentActivity activity;

    public ActivityResultStateProvider(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Bundle a() {
        int ignore = ComponentActivity.v;
        ComponentActivity componentActivity = activity;
        componentActivity.getClass();
        Bundle outState = new Bundle();
        ActivityResultRegistry activityResultRegistry = componentActivity.n;
        activityResultRegistry.getClass();
        // Request codes and keys are stored as two separate lists taken from the same map, so
        // restoring pairs them by position. Both lists must come from one iteration order.
        outState.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(activityResultRegistry.b.values()));
        outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(activityResultRegistry.b.keySet()));
        outState.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(activityResultRegistry.d));
        // The pending results bundle is cloned so later changes to the registry do not change the
        // saved state.
        outState.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) activityResultRegistry.g.clone());
        return outState;
    }
}
