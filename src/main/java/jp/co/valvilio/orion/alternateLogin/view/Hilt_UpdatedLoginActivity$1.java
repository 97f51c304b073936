/*
 * Performs Hilt injection for Hilt_UpdatedLoginActivity once its Context is available. On the
 * first callback it marks the activity injected, casts the lazily created component to
 * UpdatedLoginActivity_GeneratedInjector and calls it, and on any later callback it does nothing.
 */
package jp.co.valvilio.orion.alternateLogin.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_UpdatedLoginActivity$1 implements OnContextAvailableListener {
    public final Hilt_UpdatedLoginActivity activity;

    public Hilt_UpdatedLoginActivity$1(Hilt_UpdatedLoginActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        Hilt_UpdatedLoginActivity hiltActivity = this.activity;
        if (!hiltActivity.injected) {
            // The flag is marked first, so a repeated callback during injection sees it as done
            // and returns.
            hiltActivity.injected = true;
            UpdatedLoginActivity_GeneratedInjector injector = (UpdatedLoginActivity_GeneratedInjector) hiltActivity.generatedComponent();
            UpdatedLoginActivity updatedLoginActivity = (UpdatedLoginActivity) hiltActivity;
            injector.injectUpdatedLoginActivity();
        }
    }
}
