/*
 * Binds the phone number update screen. inflate builds R.layout.activity_update_phone_number, may
 * add it to a parent, and passes it to bind. bind finds backButtonImageView and baseLayout and
 * wraps baseLayout in BasePhoneNoRegisterBinding. Because that nested bind checks its own 26 ids,
 * a failure here can name an id from the phone form rather than from this screen.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

public final class ActivityUpdatePhoneNumberBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView backButtonImageView;

    /**
     * The baseLayout view must be a ConstraintLayout; otherwise the root cast in
     * BasePhoneNoRegisterBinding.bind throws ClassCastException after all its lookups pass.
     */
    public final BasePhoneNoRegisterBinding baseLayout;

    public ActivityUpdatePhoneNumberBinding(
            LinearLayout rootLayout, ImageView backButtonImageView,
            BasePhoneNoRegisterBinding baseLayout) {
        this.rootLayout = rootLayout;
        this.backButtonImageView = backButtonImageView;
        this.baseLayout = baseLayout;
    }

    public static ActivityUpdatePhoneNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUpdatePhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so bind always receives the layout's own root; when
        // attachToParent is true the root is added next, and a null parent then throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_update_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUpdatePhoneNumberBinding bind(View view) {
        int missingId = R.id.backButtonImageView;
        ImageView backButtonImageView = ViewBindings.findChildViewById(view, R.id.backButtonImageView);
        if (backButtonImageView != null) {
            missingId = R.id.baseLayout;
            View baseLayout = ViewBindings.findChildViewById(view, R.id.baseLayout);
            if (baseLayout != null) {
                return new ActivityUpdatePhoneNumberBinding((LinearLayout) view, backButtonImageView,
                        BasePhoneNoRegisterBinding.bind(baseLayout));
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
