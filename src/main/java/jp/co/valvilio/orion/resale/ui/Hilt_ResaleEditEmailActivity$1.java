/*
 * Injects the edit-email activity when its context becomes available, using the component returned
 * by generatedComponent and cast to the injector type.
 */
package jp.co.valvilio.orion.resale.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ResaleEditEmailActivity$1 implements OnContextAvailableListener {
    public final Hilt_ResaleEditEmailActivity activity;

    public Hilt_ResaleEditEmailActivity$1(Hilt_ResaleEditEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Flipped before the injector call, so a repeated context callback does nothing and
            // injection happens at most once.
            activity.injected = true;
            ResaleEditEmailActivity_GeneratedInjector injector = (ResaleEditEmailActivity_GeneratedInjector) activity.generatedComponent();
            ResaleEditEmailActivity target = (ResaleEditEmailActivity) activity;
            injector.injectResaleEditEmailActivity();
        }
    }
}
