/*
 * Adapts the platform's unhandled key event callback to the androidx compat listener, passing each
 * view and key event through unchanged and returning its answer.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class UnhandledKeyEventAdapter implements View.OnUnhandledKeyEventListener
{
    public final ViewCompat.OnUnhandledKeyEventListenerCompat listener;

    public UnhandledKeyEventAdapter(ViewCompat.OnUnhandledKeyEventListenerCompat listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        // The result says whether the key was consumed.
        return listener.onUnhandledKeyEvent(view, keyEvent);
    }
}
