/*
 * Runs field injection for the confirm activity once its context is available: the callback
 * fetches the component through generatedComponent and calls the injector on it.
 */
package jp.co.valvilio.orion.resale.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ResaleConfirmActivity$1 implements OnContextAvailableListener {
    public final Hilt_ResaleConfirmActivity activity;

    public Hilt_ResaleConfirmActivity$1(Hilt_ResaleConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            // Set before injecting so that a later context callback skips the injection.
            activity.injected = true;
            ResaleConfirmActivity_GeneratedInjector injector = (ResaleConfirmActivity_GeneratedInjector) activity.generatedComponent();
            ResaleConfirmActivity target = (ResaleConfirmActivity) activity;
            injector.injectResaleConfirmActivity();
        }
    }
}
