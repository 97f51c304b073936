/*
 * Listener that the Hilt_ShopListActivity constructor registers to run dependency injection when
 * the activity's context becomes available. It reads the activity's component, casts it to
 * ShopListActivity_GeneratedInjector and injects the activity as a ShopListActivity.
 */
package jp.co.valvilio.orion.coupons.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_ShopListActivity$1 implements OnContextAvailableListener {
    public final Hilt_ShopListActivity activity;

    // Injects the activity's dependencies once, when its context becomes available.
    @Override
    public final void onContextAvailable(Context context) {
        // The shared injected flag is set before injecting, so a repeated callback skips
        // injection.
        if (!activity.injected) {
            activity.injected = true;
            ((ShopListActivity_GeneratedInjector) activity.generatedComponent()).injectShopListActivity((ShopListActivity) activity);
        }
    }

    public Hilt_ShopListActivity$1(Hilt_ShopListActivity activity) { this.activity = activity; }
}
