/*
 * Dialog button handler for HomeNavigationActivity. Mode 1 dismisses the dialog and then finishes
 * the activity, and every other mode, including 0, calls the activity's openAppStore. The dialog
 * is dismissed before finish() so that it does not outlive the window it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

import jp.co.valvilio.orion.home.view.HomeNavigationActivity;

public final class HomeNavigationDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final HomeNavigationActivity activity;

    public HomeNavigationDialogListener(HomeNavigationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                final int ignore0 = HomeNavigationActivity.DEFAULT_INDEX;
                activity.openAppStore();
                break;
            case 1:
                final int ignore1 = HomeNavigationActivity.DEFAULT_INDEX;
                activity.getClass();
                dialog.dismiss();
                activity.finish();
                break;
            default:
                final int ignore2 = HomeNavigationActivity.DEFAULT_INDEX;
                activity.openAppStore();
                break;
        }
    }
}
