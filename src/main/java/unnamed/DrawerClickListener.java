package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import jp.co.valvilio.orion.DrawerActivity;
import jp.co.valvilio.orion.common.CommonUtils;

/**
 * Click handler for DrawerActivity: action 0 toggles the start-side drawer, and any other value
 * switches to the account info section.
 */
public final class DrawerClickListener implements View.OnClickListener {
    public final int action;
    public final DrawerActivity activity;

    public DrawerClickListener(DrawerActivity drawerActivity, int action) {
        this.action = action;
        this.activity = drawerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        DrawerActivity drawerActivity = this.activity;
        switch (action) {
            case 0: {
                // 8388611 is Gravity.START
                if (drawerActivity.drawerLayout.isDrawerOpen(8388611)) {
                    // closeDrawers closes every open drawer, not only the start one.
                    drawerActivity.drawerLayout.closeDrawers();
                } else {
                    drawerActivity.drawerLayout.openDrawer(8388611);
                    // The profile is refreshed only when the drawer opens, so its data is current
                    // each time it appears; closing skips the refresh.
                    drawerActivity.refreshProfile();
                }
                return;
            }
            default: {
                int i = DrawerActivity.DEFAULT_INDEX;
                // The section is passed as the enum's ordinal, so reordering the SectionMenu
                // constants changes which index is sent.
                drawerActivity.selectSection(CommonUtils.SectionMenu.ACCOUNT_INFO_SECTION.ordinal());
                return;
            }
        }
    }
}
