/*
 * Keeps a view's horizontal margins equal to fixed base margins plus the current system window
 * insets each time insets are dispatched.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;


public final class MarginInsetsListener implements OnApplyWindowInsetsListener {

    public final int marginLeft;
    public final int marginRight;
    public final ViewGroup.MarginLayoutParams params;

    public MarginInsetsListener(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int i2) {
        this.params = marginLayoutParams;
        this.marginLeft = i;
        this.marginRight = i2;
    }
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Computed from the stored base values, not the current margin, so repeated dispatches
        // don't add up: a base of 16 with a left inset of 24 gives 40 every time.
        params.leftMargin = windowInsetsCompat.getSystemWindowInsetLeft() + marginLeft;
        params.rightMargin = windowInsetsCompat.getSystemWindowInsetRight() + marginRight;
        return windowInsetsCompat;
    }
}
