/*
 * Injects the resale success activity when its context becomes available; the injected flag keeps
 * this to the first callback.
 */
package jp.co.valvilio.orion.resale.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ResaleSuccessActivity$1 implements OnContextAvailableListener {
    public final Hilt_ResaleSuccessActivity activity;

    public Hilt_ResaleSuccessActivity$1(Hilt_ResaleSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Set ahead of the injector call so that repeat callbacks fall through without
            // injecting again.
            activity.injected = true;
            ResaleSuccessActivity_GeneratedInjector injector = (ResaleSuccessActivity_GeneratedInjector) activity.generatedComponent();
            ResaleSuccessActivity target = (ResaleSuccessActivity) activity;
            injector.injectResaleSuccessActivity();
        }
    }
}
