/*
 * Context-available listener that delegates to injectIfNeeded on the activity. Because that call
 * is dispatched dynamically, the register and update subclasses that override it run their own
 * injection through this same listener.
 */
package jp.co.valvilio.orion.alternateLogin.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_BasePhoneNumberActivity$1 implements OnContextAvailableListener {
    public final Hilt_BasePhoneNumberActivity activity;

    public Hilt_BasePhoneNumberActivity$1(Hilt_BasePhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        this.activity.injectIfNeeded();
    }
}
