/*
 * Click handler for a CMS web screen, where the kind fixed at construction picks the action. Kind
 * 0 passes the activity's url to the banner-click helper, kind 1 hands the activity to its static
 * navigation handler, and any other kind returns to the home screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.pitari.PitariHelper;
import jp.co.valvilio.orion.web.view.CMSWebActivity;

public final class CMSWebClickListener implements View.OnClickListener {
    public final int kind;
    public final CMSWebActivity activity;

    public CMSWebClickListener(CMSWebActivity cMSWebActivity, int i) {
        this.kind = i;
        this.activity = cMSWebActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        CMSWebActivity cMSWebActivity = this.activity;
        // Any value other than 0 or 1, including negatives, takes the default branch and goes
        // home.
        switch (i) {
            case 0:
                PitariHelper.handlePitariBannerClick(cMSWebActivity, cMSWebActivity.url);
                return;
            case 1:
                CMSWebActivity.handleNavigationClick(cMSWebActivity);
                return;
            default:
                int i2 = CMSWebActivity.CLASS_INIT;
                cMSWebActivity.getClass();
                // The home screen is opened with flag 67108864 and this activity is finished right
                // after, so it is not left on the back stack behind home.
                Intent intent = new Intent(cMSWebActivity, HomeNavigationActivity.class);
                intent.setFlags(67108864);
                cMSWebActivity.startActivity(intent);
                cMSWebActivity.finish();
                return;
        }
    }
}
