/*
 * Binds the events held by the list view model to grid cells, loads each thumbnail with Glide and
 * routes taps. Items are fetched from viewModel by position, and the count is the size of its
 * event list, so the two must agree. A tap on an event_info item passes its id back to the host
 * through EventListCallBack. Any other item opens its URL, in a custom tab if the URL is external
 * or in CMSWebActivity if not.
 */
package jp.co.valvilio.orion.eventlist.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.common.CommonUtils;
import jp.co.valvilio.orion.eventlist.viewmodel.EventListViewModel;
import jp.co.valvilio.orion.home.model.EventModel;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.view.CMSWebActivity;

public class EventListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final EventListCallBack callBack;
    public final EventListViewModel viewModel;

    public interface EventListCallBack {
        void onEventSelected(String id);
    }

    public EventListAdapter(EventListViewModel viewModel, Context context, EventListCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.viewModel = viewModel;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GridViewHolder instances.
        GridViewHolder gridHolder = (GridViewHolder) holder;

        final EventModel model = viewModel.getEvent(position);

        if (model != null) {
            gridHolder.titleView.setText(model.getTitle());

            // The thumbnail is decoded at a 100 dp square, converted to pixels for this screen,
            // with its corners rounded by 4 dp.
            int imageSize = (int) AndroidUtils.dpToPx(100.0F, context);
            Glide.with(context).load(model.getThumbNail())
                    .apply(new RequestOptions()
                            .transform(new RoundedCorners((int) AndroidUtils.dpToPx(4.0F, context))))
                    .placeholder(R.drawable.default_other)
                    .override(imageSize, imageSize)
                    .into(gridHolder.imageView);
        }

        // The listener is set even when model is null; tapping such a row does nothing.
        gridHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (model == null) {
                    return;
                }
                // getType must not be null here, or equalsIgnoreCase throws. Case is ignored, so
                // EVENT_INFO also counts as an event_info item.
                boolean isEventInfo = model.getType().equalsIgnoreCase("event_info");

                if (isEventInfo) {
                    callBack.onEventSelected(model.getId());
                } else {
                    if (CommonUtils.isExternalUrl(model.getUrl())) {
                        CommonUtils.openCustomTab(context, model.getUrl());
                    } else {
                        // Internal URLs open in the app's web screen, and the item's type is
                        // passed along with the URL.
                        Intent intent = CMSWebActivity.createIntent(model.getUrl(), model.getType());
                        intent.putExtra("show_pitari_banner", true);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_event_sub_row, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Throws if getEventsList returns null, so the view model must hold a list, which may be
        // empty, before this adapter is set.
        return viewModel.getEventsList().size();
    }

    /**
     * Looks up the three child views of featured_event_sub_row once, so each bind reuses them
     * without searching the tree.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final ImageView imageView;
        public final LinearLayout rowLayout;

        public GridViewHolder(final View view) {
            super(view);
            titleView = view.findViewById(R.id.event_title);
            imageView = view.findViewById(R.id.event_image);
            rowLayout = view.findViewById(R.id.event_row_layout);
        }
    }
}
