/*
 * Stateless dialog button handler chosen by mode. Modes 0 through 4 dismiss the dialog, and mode 1
 * also sets the app-wide optional-update flag on EventGateApp. Any other mode cancels the dialog
 * instead, which, unlike dismissing, also fires the dialog's OnCancelListener if one is set.
 */
package unnamed;

import android.content.DialogInterface;

import jp.co.valvilio.orion.EventGateApp;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.settings.AccountSettingsFragment;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogButtonListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                final int ignore0 = HomeNavigationActivity.DEFAULT_INDEX;
                dialog.dismiss();
                break;
            case 1:
                final int ignore1 = HomeNavigationActivity.DEFAULT_INDEX;
                dialog.dismiss();
                // The flag is set after dismissal and is static state on EventGateApp, so it
                // outlives this dialog.
                EventGateApp.setOptionalUpdateFlag(true);
                break;
            case 2:
                final int ignore2 = AccountSettingsFragment.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
