package unnamed;

import android.view.MotionEvent;
import android.view.View;


/**
 * Returns true for every touch, so each event counts as consumed and the view's own touch handling
 * never runs.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
