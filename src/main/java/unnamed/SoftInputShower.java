/*
 * Shows the soft keyboard for a view. The insets-controller route is taken only when
 * useInsetsController is true, and it falls back to InputMethodManager when the view has no
 * controller.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class SoftInputShower implements Runnable {
    public final View view;
    public final boolean useInsetsController;

    public SoftInputShower(View view) {
        this.view = view;
        useInsetsController = false;
    }

    @Override
    public final void run() {
        View v = view;
        // The constructor sets the flag to false, so each run goes straight to showSoftInput with
        // flag 1.
        if (useInsetsController) {
            WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(v);
            if (controller != null) {
                controller.show(WindowInsetsCompat.Type.ime());
                return;
            }
        }
        ContextCompat.getSystemService(v.getContext(), InputMethodManager.class).showSoftInput(v, 1);
    }
}
