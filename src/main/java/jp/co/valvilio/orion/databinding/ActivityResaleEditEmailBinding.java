/*
 * Binds the activity_resale_edit_email layout, giving typed access to the back arrow, save button,
 * email field and the field's error icon and text. inflate creates the tree and calls bind. bind
 * checks that all five children exist, in order, before it constructs the object. Any absent child
 * aborts with a NullPointerException that names it. All references are final and point into the
 * one tree whose root getRoot returns.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;

import jp.co.valvilio.orion.R;

/**
 * Binding for the buyer email edit screen.
 */
public final class ActivityResaleEditEmailBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView backIv;

    public final Button confirmationSave;

    public final TextInputEditText editEmail;

    public final ImageView errorImageEmail;

    public final TextView errorTextEmail;

    public ActivityResaleEditEmailBinding(LinearLayout rootLayout, ImageView backIv, Button confirmationSave, TextInputEditText editEmail, ImageView errorImageEmail, TextView errorTextEmail) {
        this.rootLayout = rootLayout;
        this.backIv = backIv;
        this.confirmationSave = confirmationSave;
        this.editEmail = editEmail;
        this.errorImageEmail = errorImageEmail;
        this.errorTextEmail = errorTextEmail;
    }

    public static ActivityResaleEditEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityResaleEditEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. The addView below runs only when asked and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_resale_edit_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityResaleEditEmailBinding bind(View view) {
        // Each step sets missingId before the lookup it guards. For example, if backIv and
        // confirmationSave are found but editEmail is absent, the throw names editEmail and the
        // two error views are not searched.
        int missingId = R.id.backIv;
        ImageView backIv = ViewBindings.findChildViewById(view, R.id.backIv);
        if (backIv != null) {
            missingId = R.id.confirmationSave;
            Button confirmationSave = ViewBindings.findChildViewById(view, R.id.confirmationSave);
            if (confirmationSave != null) {
                missingId = R.id.editEmail;
                TextInputEditText editEmail = ViewBindings.findChildViewById(view, R.id.editEmail);
                if (editEmail != null) {
                    missingId = R.id.errorImageEmail;
                    ImageView errorImageEmail = ViewBindings.findChildViewById(view, R.id.errorImageEmail);
                    if (errorImageEmail != null) {
                        missingId = R.id.errorTextEmail;
                        TextView errorTextEmail = ViewBindings.findChildViewById(view, R.id.errorTextEmail);
                        if (errorTextEmail != null) {
                            // The cast assumes the layout's root is a LinearLayout; any other root
                            // type throws ClassCastException here.
                            return new ActivityResaleEditEmailBinding((LinearLayout) view, backIv, confirmationSave, editEmail, errorImageEmail, errorTextEmail);
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored integer ID into its package:type/name form for the
        // message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        // This is the view captured in bind, so it is the same root that inflate produced.
        return this.rootLayout;
    }
}
