/*
 * Handles the confirm button of an error dialog shown over an activity. Every kind clears the
 * activity's dialogShowing flag, and kind 1 also finishes the activity.
 */
package unnamed;

import jp.co.valvilio.orion.dialog.ErrorDialogFragment;
import jp.co.valvilio.orion.ui.BaseActivity;

public final class ErrorDialogCallbackHandler implements ErrorDialogFragment.ErrorDialogCallbackInterface {
    public final int kind;
    public final BaseActivity activity;

    public ErrorDialogCallbackHandler(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        int kind = this.kind;
        BaseActivity activity = this.activity;
        // Kinds 0 and 2 behave the same as any other value; only kind 1 differs, and an
        // out-of-range kind is not rejected.
        switch (kind) {
            case 0:
                activity.dialogShowing = false;
                return;
            case 1:
                activity.dialogShowing = false;
                activity.finish();
                return;
            case 2:
                activity.dialogShowing = false;
                return;
            default:
                activity.dialogShowing = false;
                return;
        }
    }
}
