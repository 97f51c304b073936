/*
 * Forwards activity-level events to a fragment manager, with kind choosing the event type. Kind 0
 * passes a Configuration to i, kind 1 reacts to an Integer level, kind 2 passes the multi-window
 * info's a to n, and any other kind passes the picture-in-picture info's a to s.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.app.MultiWindowModeChangedInfo;
import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerConsumer implements Consumer {
    public final int kind;
    public final FragmentManager manager;

    public FragmentManagerConsumer(FragmentManager fragmentManager, int i) {
        kind = i;
        manager = fragmentManager;
    }

    @Override
    public final void accept(Object obj) {
        int i = kind;
        FragmentManager fragmentManager = manager;
        switch (i) {
            case 0:
                fragmentManager.i((Configuration) obj);
                return;
            case 1:
                // The Integer is unboxed by intValue, so a null value throws NullPointerException.
                Integer num = (Integer) obj;
                fragmentManager.getClass();
                // Only the value 80 leads to m(); any other level, for example 60, returns without
                // a call.
                if (num.intValue() == 80) {
                    fragmentManager.m();
                    return;
                }
                return;
            case 2:
                MultiWindowModeChangedInfo multiWindowModeChangedInfo = (MultiWindowModeChangedInfo) obj;
                fragmentManager.getClass();
                fragmentManager.n(multiWindowModeChangedInfo.a);
                return;
            default:
                PictureInPictureModeChangedInfo pictureInPictureModeChangedInfo = (PictureInPictureModeChangedInfo) obj;
                fragmentManager.getClass();
                fragmentManager.s(pictureInPictureModeChangedInfo.a);
                return;
        }
    }
}
