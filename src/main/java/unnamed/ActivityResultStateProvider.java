package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultRegistry;
import androidx.savedstate.SavedStateRegistry;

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
    public final Bundle saveState() {
        ComponentActivity componentActivity = activity;
        componentActivity.getClass();
        Bundle outState = new Bundle();
        ActivityResultRegistry activityResultRegistry = componentActivity.getActivityResultRegistry();
        activityResultRegistry.getClass();
        // Request codes, keys, launched keys and a clone of the pending results, as the
        // registry's own onSaveInstanceState writes them.
        activityResultRegistry.onSaveInstanceState(outState);
        return outState;
    }
}
