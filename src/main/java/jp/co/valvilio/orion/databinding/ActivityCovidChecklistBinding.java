/*
 * Binds the activity_covid_checklist layout. inflate creates the root and optionally adds it to a
 * parent, then bind finds four required children by id and keeps them in final fields next to the
 * LinearLayout root. Any missing child stops binding with a NullPointerException that names its
 * resource.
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
 * View binding of layout/activity_covid_checklist.xml.
 */
public final class ActivityCovidChecklistBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView crossIcon;

    public final RecyclerView recyclerView;

    public final TextView agreeText;

    public final TextView checkInButton;

    public ActivityCovidChecklistBinding(LinearLayout rootView, ImageView crossIcon, RecyclerView recyclerView, TextView agreeText, TextView checkInButton) {
        this.rootView = rootView;
        this.crossIcon = crossIcon;
        this.recyclerView = recyclerView;
        this.agreeText = agreeText;
        this.checkInButton = checkInButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, nothing is attached and the root's XML layout params are not resolved
     * against a parent.
     */
    public static ActivityCovidChecklistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCovidChecklistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added afterwards, so the view is attached at most once. Passing
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_covid_checklist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCovidChecklistBinding bind(View rootView) {
        int id;
        // Labeled block: each failed lookup breaks out with id still set to the missing child, so
        // one throw serves all four checks. A layout without agree_text reports agree_text.
        missingId: {
            id = R.id.cross_icon;
            ImageView crossIcon = ViewBindings.findChildViewById(rootView, id);
            if (crossIcon == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.agree_text;
            TextView agreeText = ViewBindings.findChildViewById(rootView, id);
            if (agreeText == null) {
                break missingId;
            }
            id = R.id.check_in_button;
            TextView checkInButton = ViewBindings.findChildViewById(rootView, id);
            if (checkInButton == null) {
                break missingId;
            }
            // Reached only when all four children were found. A root that is not a LinearLayout
            // throws ClassCastException.
            return new ActivityCovidChecklistBinding((LinearLayout) rootView, crossIcon, recyclerView, agreeText, checkInButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
