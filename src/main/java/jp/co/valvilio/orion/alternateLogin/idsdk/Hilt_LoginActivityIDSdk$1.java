/*
 * Runs one-time Hilt injection for Hilt_LoginActivityIDSdk when the activity's Context becomes
 * available. The first callback flips the activity's injected flag, casts the lazily built
 * component to LoginActivityIDSdk_GeneratedInjector and calls it, so any later callback does
 * nothing.
 */
package jp.co.valvilio.orion.alternateLogin.idsdk;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_LoginActivityIDSdk$1 implements OnContextAvailableListener {
    public final Hilt_LoginActivityIDSdk activity;

    public Hilt_LoginActivityIDSdk$1(Hilt_LoginActivityIDSdk activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        Hilt_LoginActivityIDSdk hiltActivity = this.activity;
        if (!hiltActivity.injected) {
            // The flag is set before the component is fetched, so a repeat callback during
            // injection already sees it as done.
            hiltActivity.injected = true;
            LoginActivityIDSdk_GeneratedInjector injector = (LoginActivityIDSdk_GeneratedInjector) hiltActivity.generatedComponent();
            LoginActivityIDSdk sdk = (LoginActivityIDSdk) hiltActivity;
            injector.injectLoginActivityIDSdk();
        }
    }
}
