/*
 * Listener added by Hilt_RegisterPhoneNumberActivity that calls its injectIfNeeded override once
 * the Context is available, alongside the listener inherited from the base class.
 */
package jp.co.valvilio.orion.alternateLogin.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_RegisterPhoneNumberActivity$1 implements OnContextAvailableListener {
    public final Hilt_RegisterPhoneNumberActivity activity;

    public Hilt_RegisterPhoneNumberActivity$1(Hilt_RegisterPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        this.activity.injectIfNeeded();
    }
}
