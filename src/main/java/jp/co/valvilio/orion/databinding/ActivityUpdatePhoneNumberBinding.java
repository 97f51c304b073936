package jp.co.valvilio.orion.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Groups the update phone number screen's views; the phone entry form is reused through its own
 * nested binding.
 */
public final class ActivityUpdatePhoneNumberBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView imageView;

    /**
     * Shared form binding, so its required-view checks apply here as well.
     */
    public final BasePhoneNoRegisterBinding basePhoneNoRegister;

    public ActivityUpdatePhoneNumberBinding(
            LinearLayout rootLayout, ImageView imageView,
            BasePhoneNoRegisterBinding basePhoneNoRegister) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.basePhoneNoRegister = basePhoneNoRegister;
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
