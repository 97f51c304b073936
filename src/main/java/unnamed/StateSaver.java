/*
 * Saved-state provider with two modes. Kind 0 treats owner as a FragmentActivity: it calls S on
 * its fragment manager with CREATED until S returns false, sends ON_STOP to x, and saves an empty
 * Bundle. Any other kind returns the fragment manager's T() bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;

public final class StateSaver implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object owner;

    /**
     * The owner's type must match kind, or saveState throws ClassCastException.
     */
    public StateSaver(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final Bundle saveState() {
        int i = this.kind;
        Object owner = this.owner;
        switch (i) {
            case 0:
                FragmentActivity fragmentActivity = (FragmentActivity) owner;
                int i2 = FragmentActivity.B;
                // The empty loop repeats while S returns true and ends only once S returns false.
                while (FragmentActivity.S(fragmentActivity.getSupportFragmentManager(), Lifecycle.State.CREATED)) {
                }
                fragmentActivity.x.e(Lifecycle.Event.ON_STOP);
                return new Bundle();
            default:
                return ((FragmentManager) owner).T();
        }
    }
}
