/*
 * Click handler for ResaleDetailActivity. Mode 0 forwards to the activity's onConfirmClicked, and
 * every other mode opens the resale help dialog through AndroidUtils, with the activity as the
 * context. The mode is fixed at construction, so each button needs its own instance created with
 * that button's mode.
 */
package unnamed;

import android.view.View;

import jp.co.valvilio.orion.resale.ResaleDetailActivity;
import jp.co.valvilio.orion.utils.AndroidUtils;

public final class ResaleDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final ResaleDetailActivity activity;

    public ResaleDetailClickListener(ResaleDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                final int ignore0 = ResaleDetailActivity.DEFAULT_FLAGS;
                activity.onConfirmClicked();
                break;
            default:
                final int ignore1 = ResaleDetailActivity.DEFAULT_FLAGS;
                activity.getClass();
                AndroidUtils.showResaleHelpDialog(activity);
                break;
        }
    }
}
