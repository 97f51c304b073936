/*
 * Binds the activity_resale_edit_name layout: back arrow, save button, two name fields, and one
 * error icon and one error text for the pair. inflate creates the tree and passes its root to
 * bind. bind checks six children in a fixed order and only then builds the instance. getRoot
 * returns the LinearLayout that bind received.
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
 * Binding for the buyer name (kana) edit screen.
 */
public final class ActivityResaleEditNameBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView backIv;

    public final Button confirmationSave;

    public final TextInputEditText editFirstName;

    public final TextInputEditText editLastName;

    public final ImageView errorImageName;

    public final TextView errorTextName;

    /**
     * Arguments are stored as given, with no null check. Going through bind is what guarantees
     * that every reference is non-null.
     */
    public ActivityResaleEditNameBinding(LinearLayout rootLayout, ImageView backIv, Button confirmationSave, TextInputEditText editFirstName, TextInputEditText editLastName, ImageView errorImageName, TextView errorTextName) {
        this.rootLayout = rootLayout;
        this.backIv = backIv;
        this.confirmationSave = confirmationSave;
        this.editFirstName = editFirstName;
        this.editLastName = editLastName;
        this.errorImageName = errorImageName;
        this.errorTextName = errorTextName;
    }

    public static ActivityResaleEditNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityResaleEditNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false; the manual addView below requires a non-null parent
        // when attaching.
        View root = inflater.inflate(R.layout.activity_resale_edit_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityResaleEditNameBinding bind(View view) {
        // missingId trails the lookups. For example, if editFirstName is found but editLastName is
        // not, the message names editLastName and errorImageName and errorTextName are never
        // looked up.
        int missingId = R.id.backIv;
        ImageView backIv = ViewBindings.findChildViewById(view, R.id.backIv);
        if (backIv != null) {
            missingId = R.id.confirmationSave;
            Button confirmationSave = ViewBindings.findChildViewById(view, R.id.confirmationSave);
            if (confirmationSave != null) {
                missingId = R.id.editFirstName;
                TextInputEditText editFirstName = ViewBindings.findChildViewById(view, R.id.editFirstName);
                if (editFirstName != null) {
                    missingId = R.id.editLastName;
                    TextInputEditText editLastName = ViewBindings.findChildViewById(view, R.id.editLastName);
                    if (editLastName != null) {
                        missingId = R.id.errorImageName;
                        ImageView errorImageName = ViewBindings.findChildViewById(view, R.id.errorImageName);
                        if (errorImageName != null) {
                            missingId = R.id.errorTextName;
                            TextView errorTextName = ViewBindings.findChildViewById(view, R.id.errorTextName);
                            if (errorTextName != null) {
                                // The root is cast to LinearLayout; any other root type throws
                                // ClassCastException.
                                return new ActivityResaleEditNameBinding((LinearLayout) view, backIv, confirmationSave, editFirstName, editLastName, errorImageName, errorTextName);
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup. The resource name in the message is the
        // package:type/name form of missingId.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
