/*
 * Binds the activity_shop_list layout: a close icon, a recycler view for the shops and a title
 * text. inflate creates the tree and calls bind. bind requires those three children in that order
 * and returns a binding whose getRoot is the LinearLayout it was given.
 */
package jp.co.valvilio.orion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.orion.R;

/**
 * Binding for the coupon shop list: a title, a close button and the list of shops.
 */
public final class ActivityShopListBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView shopListCloseIV;

    public final RecyclerView shopListRecyclerView;

    public final TextView shopListTitle;

    public ActivityShopListBinding(LinearLayout rootLayout, ImageView shopListCloseIV,
            RecyclerView shopListRecyclerView, TextView shopListTitle) {
        this.rootLayout = rootLayout;
        this.shopListCloseIV = shopListCloseIV;
        this.shopListRecyclerView = shopListRecyclerView;
        this.shopListTitle = shopListTitle;
    }

    public static ActivityShopListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityShopListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.activity_shop_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityShopListBinding bind(View view) {
        // Lookup order is close icon, recycler view, title. missingId names whichever is absent
        // first. For example, it names shopListRecyclerView when the close icon exists but the
        // list does not.
        int missingId = R.id.shopListCloseIV;
        ImageView shopListCloseIV = ViewBindings.findChildViewById(view, R.id.shopListCloseIV);
        if (shopListCloseIV != null) {
            missingId = R.id.shopListRecyclerView;
            RecyclerView shopListRecyclerView = ViewBindings.findChildViewById(view, R.id.shopListRecyclerView);
            if (shopListRecyclerView != null) {
                missingId = R.id.shopListTitle;
                TextView shopListTitle = ViewBindings.findChildViewById(view, R.id.shopListTitle);
                if (shopListTitle != null) {
                    // The root cast to LinearLayout throws ClassCastException for any other root
                    // type.
                    return new ActivityShopListBinding((LinearLayout) view, shopListCloseIV, shopListRecyclerView, shopListTitle);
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
