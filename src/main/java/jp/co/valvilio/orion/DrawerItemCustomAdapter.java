/*
 * List adapter for navigation drawer rows built from DrawerModel items. Every row is inflated from
 * one layout and filled with the item's icon and name. Row 2 can show a count badge and row 5 is
 * restyled as a logo-only entry, so what those positions show depends on the order of the list
 * passed in.
 */
package jp.co.valvilio.orion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.utils.AndroidUtils;

public class DrawerItemCustomAdapter extends ArrayAdapter<DrawerModel> {

    public final Context context;
    public final int layoutResId;
    /**
     * getView reads this field while ArrayAdapter's count comes from the list given to super, so
     * both must stay the same list.
     */
    public List<DrawerModel> items = null;

    /**
     * Setup the item adapter.
     * 
     * @param context
     *            current context.
     * @param items
     *            a list of objects that has to be converted into a view.
     */
    public DrawerItemCustomAdapter(final Context context, ArrayList items) {
        super(context, R.layout.list_view_item_row, items);
        this.layoutResId = R.layout.list_view_item_row;
        this.context = context;
        this.items = items;
    }

    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        // The cast requires the adapter to be created with an Activity; any other Context throws
        // ClassCastException here.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(layoutResId, parent, false);
        RelativeLayout rootLayout = (RelativeLayout) view
                .findViewById(R.id.drawer_root_layout);
        ImageView icon = (ImageView) view.findViewById(R.id.imageViewIcon);
        TextView name = (TextView) view.findViewById(R.id.textViewName);
        RelativeLayout countLayout = (RelativeLayout) view
                .findViewById(R.id.menu_count_layout);
        TextView count = (TextView) view.findViewById(R.id.menu_count);
        ImageView divider = (ImageView) view.findViewById(R.id.menu_arrow);
        
        DrawerModel item = items.get(position);
        icon.setImageResource(item.iconResId);
        name.setText(item.getName());
        // The badge is made visible only for a positive count; for zero or less, the layout's own
        // visibility setting for it is left as is.
        if (position == 2) {
            if (item.getCount() > 0) {
                countLayout.setVisibility(View.VISIBLE);
                count.setText(String.valueOf(item.getCount()));
            }
        } else if (position == 5) {
            // Position 5 hides the text, swaps in the logo drawable and lets the icon size itself
            // by changing its existing layout params in place.
            name.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.r_pay_logo);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon
                    .getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            divider.setImageResource(R.drawable.right_arrow_red);
            // The (int) cast drops any fraction of the converted pixel value.
            divider.setPadding(0,
                    (int) AndroidUtils.dpToPx(5.0f, context), 0, 0);
            rootLayout.setPadding(
                    (int) AndroidUtils.dpToPx(5.0f, context),
                    (int) AndroidUtils.dpToPx(3.0f, context),
                    (int) AndroidUtils.dpToPx(12.0f, context), 0);
        }
        return view;
    }
}
