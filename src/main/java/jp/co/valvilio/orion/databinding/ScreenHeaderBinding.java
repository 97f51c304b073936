/*
 * Binds a header made of a back image and a title text under a LinearLayout root. bind looks up
 * back, then title, and throws NullPointerException naming the first one that is absent.
 */
package jp.co.valvilio.orion.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

public final class ScreenHeaderBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView backImage;

    public final TextView titleText;

    public ScreenHeaderBinding(LinearLayout rootLayout, ImageView backImage, TextView titleText) {
        this.rootLayout = rootLayout;
        this.backImage = backImage;
        this.titleText = titleText;
    }

    public static ScreenHeaderBinding bind(View view) {
        // ActivityAccountInfoBinding also looks up R.id.back; each binding searches only below the
        // view it is given, so the two lookups do not interfere.
        int missingId = R.id.back;
        ImageView backImage = (ImageView)ViewBindings.findChildViewById(view, R.id.back);
        if(backImage != null) {
            missingId = R.id.title;
            TextView titleText = (TextView)ViewBindings.findChildViewById(view, R.id.title);
            if(titleText != null) {
                return new ScreenHeaderBinding(((LinearLayout)view), backImage, titleText);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
