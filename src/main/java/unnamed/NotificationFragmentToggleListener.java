/*
 * Switches the notification screen between two tabs: mode 0 calls selectTab(true) and any other
 * mode calls selectTab(false), so one listener per mode can serve a two-tab toggle.
 */
package unnamed;

import android.view.View;

import jp.co.valvilio.orion.notification.view.ui.NotificationFragment;

public final class NotificationFragmentToggleListener implements View.OnClickListener {
    /**
     * Only 0 is special; every other value selects the false tab.
     */
    public final int mode;
    public final NotificationFragment fragment;

    public NotificationFragmentToggleListener(NotificationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        NotificationFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                int i = NotificationFragment.DEFAULT_VALUE;

                fragment.selectTab(true);
                
                break;
            default:
                int j = NotificationFragment.DEFAULT_VALUE;

                fragment.selectTab(false);
                
                break;
        }
    }
}
