/*
 * Injects the edit-name activity on its first context callback: it marks the activity injected,
 * gets the component from generatedComponent and calls the injector.
 */
package jp.co.valvilio.orion.resale.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ResaleEditNameActivity$1 implements OnContextAvailableListener {
    public final Hilt_ResaleEditNameActivity activity;

    public Hilt_ResaleEditNameActivity$1(Hilt_ResaleEditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Marked first so that any later callback skips injection entirely.
            activity.injected = true;
            ResaleEditNameActivity_GeneratedInjector injector = (ResaleEditNameActivity_GeneratedInjector) activity.generatedComponent();
            ResaleEditNameActivity target = (ResaleEditNameActivity) activity;
            injector.injectResaleEditNameActivity();
        }
    }
}
