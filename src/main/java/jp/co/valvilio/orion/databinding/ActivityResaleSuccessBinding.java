/*
 * Binds the activity_resale_success layout: a back arrow, a date text and two buttons leading to
 * other screens. inflate builds the tree and defers to bind. bind requires all four children, in
 * the order back arrow, date text, my-ticket button, resale button, before it constructs the
 * binding. The first absent child is named in a NullPointerException.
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

import jp.co.valvilio.orion.R;

/**
 * Binding for the screen shown once tickets are put up for resale.
 */
public final class ActivityResaleSuccessBinding implements ViewBinding {
    public final LinearLayout rootLayout;

    public final ImageView backIv;

    public final TextView resaleDateTv;

    public final Button returnToMyTicket;

    public final Button returnToResale;

    public ActivityResaleSuccessBinding(LinearLayout rootLayout, ImageView backIv, TextView resaleDateTv, Button returnToMyTicket, Button returnToResale) {
        this.rootLayout = rootLayout;
        this.backIv = backIv;
        this.resaleDateTv = resaleDateTv;
        this.returnToMyTicket = returnToMyTicket;
        this.returnToResale = returnToResale;
    }

    public static ActivityResaleSuccessBinding inflate(LayoutInflater inflater) {
        // This form inflates with no parent and never attaches.
        return inflate(inflater, null, false);
    }

    public static ActivityResaleSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater and attaches with addView only when requested. A null
        // parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.activity_resale_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityResaleSuccessBinding bind(View view) {
        // For example, if only returnToResale is missing, missingId has been advanced to its ID by
        // the time that lookup fails, so the message names returnToResale.
        int missingId = R.id.backIv;
        ImageView backIv = ViewBindings.findChildViewById(view, R.id.backIv);
        if (backIv != null) {
            missingId = R.id.resaleDateTv;
            TextView resaleDateTv = ViewBindings.findChildViewById(view, R.id.resaleDateTv);
            if (resaleDateTv != null) {
                missingId = R.id.returnToMyTicket;
                Button returnToMyTicket = ViewBindings.findChildViewById(view, R.id.returnToMyTicket);
                if (returnToMyTicket != null) {
                    missingId = R.id.returnToResale;
                    Button returnToResale = ViewBindings.findChildViewById(view, R.id.returnToResale);
                    if (returnToResale != null) {
                        // The root cast requires a LinearLayout; another root type throws
                        // ClassCastException.
                        return new ActivityResaleSuccessBinding((LinearLayout) view, backIv, resaleDateTv, returnToMyTicket, returnToResale);
                    }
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
