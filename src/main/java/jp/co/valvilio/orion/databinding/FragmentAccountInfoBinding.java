/*
 * Binds the fragment_account_info layout. Its views are name and phone number texts, a profile
 * image, text views used as phone and photo update buttons, and a CustomProgressBar. inflate
 * creates the tree and passes its root to bind. bind finds six children in order inside a labeled
 * block and builds the instance only if all of them exist. An absent child breaks out to a
 * NullPointerException that names it. The root is a FrameLayout, and getRoot returns that type.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.ui.CustomProgressBar;

/**
 * View binding of layout/fragment_account_info.xml.
 */
public final class FragmentAccountInfoBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TextView nameText;

    public final TextView phoneNumberText;

    /**
     * Typed as TextView, so the view with this ID only needs to be a TextView or a subclass of it.
     */
    public final TextView phoneUpdateButton;

    public final ImageView profileImage;

    public final TextView photoUpdateButton;

    /**
     * Typed as CustomProgressBar, so the loading_layout view must be that class or a subclass.
     * Otherwise the typed lookup in bind throws ClassCastException.
     */
    public final CustomProgressBar loadingLayout;

    public FragmentAccountInfoBinding(FrameLayout rootView, TextView nameText, TextView phoneNumberText, TextView phoneUpdateButton, ImageView profileImage, TextView photoUpdateButton, CustomProgressBar loadingLayout) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.phoneNumberText = phoneNumberText;
        this.phoneUpdateButton = phoneUpdateButton;
        this.profileImage = profileImage;
        this.photoUpdateButton = photoUpdateButton;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentAccountInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAccountInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attaching through addView requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_account_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAccountInfoBinding bind(View rootView) {
        // id tracks the lookup in progress. For example, if profile_image is absent after the name
        // and phone views were found, id is R.id.profile_image at the break and the message names
        // it.
        int id;
        missingId: {
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.phone_number_text;
            TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberText == null) {
                break missingId;
            }
            id = R.id.phone_update_button;
            TextView phoneUpdateButton = ViewBindings.findChildViewById(rootView, id);
            if (phoneUpdateButton == null) {
                break missingId;
            }
            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }
            id = R.id.photo_update_button;
            TextView photoUpdateButton = ViewBindings.findChildViewById(rootView, id);
            if (photoUpdateButton == null) {
                break missingId;
            }
            id = R.id.loading_layout;
            CustomProgressBar loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // The cast requires a FrameLayout root; any other type throws ClassCastException.
            return new FragmentAccountInfoBinding((FrameLayout) rootView, nameText, phoneNumberText, phoneUpdateButton, profileImage, photoUpdateButton, loadingLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
