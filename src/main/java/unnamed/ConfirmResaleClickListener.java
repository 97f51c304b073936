/*
 * Click handler for ConfirmResaleFragment that returns the user to DrawerActivity in a fresh task.
 * Mode 0 adds a resale_navigate extra set to true, and every other mode sends no extra. Both paths
 * set NEW_TASK and CLEAR_TASK, so the existing back stack is discarded and DrawerActivity becomes
 * the root of the new task.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.resale.ConfirmResaleFragment;

public final class ConfirmResaleClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfirmResaleFragment fragment;

    public ConfirmResaleClickListener(ConfirmResaleFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                final int ignore0 = ConfirmResaleFragment.DEFAULT_VALUE;
                fragment.getClass();
                final Intent intent1 = new Intent();
                intent1.putExtra("resale_navigate", true);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // setClass needs a non-null context, and getActivity() returns null once the
                // fragment is detached, so a click must arrive while the fragment is attached.
                intent1.setClass(fragment.getActivity(), DrawerActivity.class);
                fragment.startActivity(intent1);
                break;
            default:
                final int ignore1 = ConfirmResaleFragment.DEFAULT_VALUE;
                fragment.getClass();
                final Intent intent2 = new Intent();
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.setClass(fragment.getActivity(), DrawerActivity.class);
                fragment.startActivity(intent2);
                break;
        }
    }
}
