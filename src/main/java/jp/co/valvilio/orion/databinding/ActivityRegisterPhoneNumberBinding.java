/*
 * Holds typed references to the views of the activity_register_phone_number layout so callers do
 * not look them up again. inflate builds the view tree from the layout and hands its root to bind.
 * bind finds each required child, wraps the nested form view in its own binding and returns an
 * instance whose getRoot is that same root. Callers can use either inflate overload or call bind
 * directly on a tree that is already inflated. The fields never change after construction.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

/**
 * Groups the register phone number screen's views; the phone entry form is reused through its own
 * nested binding.
 */
public final class ActivityRegisterPhoneNumberBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView homeImageView;

    public final TextView homeTextView;

    /**
     * Shared form binding, so its required-view checks apply here as well.
     */
    public final BasePhoneNoRegisterBinding baseLayout;

    public ActivityRegisterPhoneNumberBinding(
            LinearLayout rootLayout, ImageView homeImageView, TextView homeTextView,
            BasePhoneNoRegisterBinding baseLayout) {
        this.rootLayout = rootLayout;
        this.homeImageView = homeImageView;
        this.homeTextView = homeTextView;
        this.baseLayout = baseLayout;
    }

    public static ActivityRegisterPhoneNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRegisterPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets false, so the root is not attached here, but a non-null parent still
        // supplies its layout parameters. When attachToParent is true, parent must not be null or
        // addView throws.
        View root = inflater.inflate(R.layout.activity_register_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRegisterPhoneNumberBinding bind(View view) {
        // missingId is advanced before each lookup, so the exception names the first absent child.
        // For example, if homeImageView is found but homeTextView is not, the message names
        // homeTextView and baseLayout is never searched.
        int missingId = R.id.homeImageView;
        ImageView homeImageView = ViewBindings.findChildViewById(view, R.id.homeImageView);
        if (homeImageView != null) {
            missingId = R.id.homeTextView;
            TextView homeTextView = ViewBindings.findChildViewById(view, R.id.homeTextView);
            if (homeTextView != null) {
                missingId = R.id.baseLayout;
                View baseLayout = ViewBindings.findChildViewById(view, R.id.baseLayout);
                if (baseLayout != null) {
                    // The root is cast to LinearLayout, so binding a view of any other type fails
                    // with ClassCastException.
                    return new ActivityRegisterPhoneNumberBinding((LinearLayout) view, homeImageView, homeTextView,
                            BasePhoneNoRegisterBinding.bind(baseLayout));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
