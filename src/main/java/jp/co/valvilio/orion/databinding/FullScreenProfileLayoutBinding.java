/*
 * Binds the three views of the full-screen profile layout, a close image, a name text and a
 * profile image, under a FrameLayout root. The binding is made either after inflating
 * R.layout.full_screen_profile_layout or on an existing hierarchy. bind looks up the ids in the
 * order close, name, profile and throws NullPointerException naming the first one not found, so a
 * binding returned by bind holds no null fields.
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

/**
 * View binding of layout/full_screen_profile_layout.xml.
 */
public final class FullScreenProfileLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ImageView fullScreenClose;

    public final TextView fullScreenName;

    public final ImageView fullScreenProfile;

    public FullScreenProfileLayoutBinding(FrameLayout rootView, ImageView fullScreenClose, TextView fullScreenName, ImageView fullScreenProfile) {
        this.rootView = rootView;
        this.fullScreenClose = fullScreenClose;
        this.fullScreenName = fullScreenName;
        this.fullScreenProfile = fullScreenProfile;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FullScreenProfileLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps the root detached until addView; if attachToParent
     * is true and parent is null, that call throws.
     */
    public static FullScreenProfileLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.full_screen_profile_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is assigned before each lookup, so after a break it names the view that was not found;
     * for example, a missing full_screen_name leaves id at R.id.full_screen_name.
     */
    public static FullScreenProfileLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.full_screen_close;
            ImageView fullScreenClose = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenClose == null) {
                break missingId;
            }
            id = R.id.full_screen_name;
            TextView fullScreenName = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenName == null) {
                break missingId;
            }
            id = R.id.full_screen_profile;
            ImageView fullScreenProfile = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenProfile == null) {
                break missingId;
            }
            // The cast requires a FrameLayout root; any other root type throws ClassCastException
            // here.
            return new FullScreenProfileLayoutBinding((FrameLayout) rootView, fullScreenClose, fullScreenName, fullScreenProfile);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
