package unnamed;

import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/**
 * Receive-content behavior that hands all content back unchanged, leaving it to the default
 * handling.
 */
public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior
{
    @Override
    public final ContentInfoCompat a(ContentInfoCompat contentInfoCompat)
    {
        WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = ViewCompat.a;
        // Don't consume the content
        return contentInfoCompat;
    }
}
