/*
 * Records in a shared AtomicBoolean whether bit 8 is set in the controllable insets types.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsChangeListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean flag;

    public InsetsChangeListener(AtomicBoolean atomicBoolean) {
        flag = atomicBoolean;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int i) {
        // The flag is rewritten on every change, so it can go back to false: types 9 give true and
        // types 1 give false.
        flag.set((i & 8) != 0);
    }
}
