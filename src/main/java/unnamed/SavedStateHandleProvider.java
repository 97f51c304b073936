package unnamed;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.savedstate.SavedStateRegistry;

/**
 * Saved-state provider that gives the registry the bundle built by the wrapped SavedStateHandle's
 * own provider. The action code selects one of two branches, but both make the same call, so its
 * value does not change the result.
 */
public final class SavedStateHandleProvider implements SavedStateRegistry.SavedStateProvider {
    public final int action;
    public final SavedStateHandle handle;

    public SavedStateHandleProvider(SavedStateHandle savedStateHandle, int action) {
        this.action = action;
        this.handle = savedStateHandle;
    }

    @Override // androidx.savedstate.SavedStateRegistry.SavedStateProvider
    public final Bundle saveState() {
        int action = this.action;
        SavedStateHandle savedStateHandle = this.handle;
        switch (action) {
            case 0:
                return savedStateHandle.savedStateProvider().saveState();
            default:
                return savedStateHandle.savedStateProvider().saveState();
        }
    }
}
