/*
 * Runs one-time Hilt injection for Hilt_LogoutActivity once its Context is available. The first
 * callback sets injected, casts the activity's lazily created component to
 * LogoutActivity_GeneratedInjector and invokes it, so later callbacks are no-ops.
 */
package jp.co.valvilio.orion.alternateLogin.idsdk;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_LogoutActivity$1 implements OnContextAvailableListener {
    public final Hilt_LogoutActivity activity;

    public Hilt_LogoutActivity$1(Hilt_LogoutActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        Hilt_LogoutActivity hiltActivity = this.activity;
        if (!hiltActivity.injected) {
            // The flag is set before the component is requested, so a re-entrant callback skips
            // injection.
            hiltActivity.injected = true;
            LogoutActivity_GeneratedInjector injector = (LogoutActivity_GeneratedInjector) hiltActivity.generatedComponent();
            LogoutActivity logoutActivity = (LogoutActivity) hiltActivity;
            injector.injectLogoutActivity();
        }
    }
}
