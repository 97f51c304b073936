/*
 * Returns received content unchanged, so all of it is reported as not consumed.
 */
package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

public final class ContentReceiveBehavior implements OnReceiveContentViewBehavior
{
    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfoCompat)
    {
        // Don't consume the content
        return contentInfoCompat;
    }
}
