/*
 * Fills the horizontal strip of events under one genre on the home screen. The constructor keeps
 * at most the first five events and, when there are five or more, adds a null entry that renders
 * as a "view more" footer. Tapping an event either hands its id to the list callback or opens it
 * in CMSWebActivity. Tapping the footer pushes an EventListFragment for the genre. Both clicks
 * share a one-second guard through the timestamp on the EventViewModel.
 */
package jp.co.valvilio.orion.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.eventlist.view.EventListAdapter;
import jp.co.valvilio.orion.eventlist.view.EventListFragment;
import jp.co.valvilio.orion.home.model.EventModel;
import jp.co.valvilio.orion.home.viewmodel.EventViewModel;
import jp.co.valvilio.orion.utils.AndroidUtils;
import jp.co.valvilio.orion.web.view.CMSWebActivity;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; getItemViewType returns only these two, so onCreateViewHolder never reaches
     * its null return.
     */
    private static final int EVENT_ITEM = 1;
    private static final int EVENT_FOOTER = 3;
    /**
     * Items backing the adapter; the null entry is added last, so the footer always follows the
     * five events.
     */
    public List<EventModel> events = new ArrayList<>();
    public final EventViewModel viewModel;
    public final String genreName;
    public final Context context;
    public final String slug;
    public final EventListAdapter.EventListCallBack listCallBack;
    public final FeaturedEventAdapter.OfflineErrorCallBack offlineErrorCallBack;

    public EventAdapter(Context context, EventViewModel viewModel, String genreName, List<EventModel> events, String slug, EventListAdapter.EventListCallBack listCallBack,
                        FeaturedEventAdapter.OfflineErrorCallBack offlineErrorCallBack) {
        this.context = context;
        this.viewModel = viewModel;
        // Example: 8 events give 6 rows, five events plus the footer, and exactly 5 events also
        // give 6 rows, while 3 events give 3 rows and no footer.
        if (events.size() >= 5) {
            for (int i = 0; i < 5; i++) {
                this.events.add(events.get(i));
            }
            // A null entry marks the footer row
            this.events.add(null);
        } else {
            // Below five events the caller's list is kept as it is, not copied, and it holds no
            // null footer.
            this.events = events;
        }
        this.genreName = genreName;
        this.slug = slug;
        this.listCallBack = listCallBack;
        this.offlineErrorCallBack = offlineErrorCallBack;
    }


    @Override
    public int getItemViewType(int position) {
        // Any null entry maps to the footer type; with 6 rows, position 5 is the footer.
        if (events.size() > 0 && events.get(position) != null) {
            return EVENT_ITEM;
        } else {
            return EVENT_FOOTER;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View rowView;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            case EVENT_ITEM:
                rowView = inflater.inflate(R.layout.featured_event_sub_row, viewGroup, false);
                return new EventItemViewHolder(rowView);

            case EVENT_FOOTER:
                rowView = inflater.inflate(R.layout.view_more_layout, viewGroup, false);
                return new EventFooterViewHolder(rowView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        // Dispatches on the holder's class rather than the view type, matching the two holders
        // that onCreateViewHolder builds.
        if (viewHolder instanceof EventFooterViewHolder) {
            setEventFooterData((EventFooterViewHolder) viewHolder);
        } else if (viewHolder instanceof EventItemViewHolder) {
            setEventItemData((EventItemViewHolder) viewHolder, position);
        }

    }

    /**
     * The footer click casts context to HomeNavigationActivity and offlineErrorCallBack to
     * HomeFragment, so both must be those types when this adapter is built.
     */
    private void setEventFooterData(EventFooterViewHolder viewHolder) {
        viewHolder.viewMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore clicks within one second of the last accepted click
                if (SystemClock.elapsedRealtime() - viewModel.timestamp < 1000L) {
                    return;
                }
                // The timestamp is recorded before the network check, so an offline tap also
                // starts a new one-second wait.
                viewModel.timestamp = SystemClock.elapsedRealtime();
                if (AndroidUtils.isNetworkAvailable(context)) {
                    FragmentManager fragmentManager = ((HomeNavigationActivity) context).getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Fragment fragment = new EventListFragment();
                    Bundle bundle = new Bundle();
                    // The keys and values match the ones set by the view-all click in
                    // FeaturedEventAdapter: the Japanese name and the English slug.
                    bundle.putString("genre_name", genreName);
                    bundle.putString("slug", slug);
                    fragment.setArguments(bundle);
                    // Adds rather than replaces, so the home content stays underneath and Back
                    // pops the list off.
                    fragmentTransaction.add(R.id.frame_layout, fragment, "EventListFragment");
                    fragmentTransaction.addToBackStack(fragment.getTag());
                    fragmentTransaction.commit();
                } else {
                    ((HomeFragment) offlineErrorCallBack).showNoInternetError();
                }
            }
        });
    }

    private void setEventItemData(EventItemViewHolder itemViewHolder, final int position) {

        final EventModel event = events.get(position);

        if (event != null) {
            // A left padding of 10dp separates each card from the one before it.
            itemViewHolder.rowLayout.setPadding((int) AndroidUtils.dpToPx(10, context), 0, 0, 0);
            itemViewHolder.title.setText(event.getTitle());
            // Thumbnails are decoded at a fixed 100dp square with 4dp rounded corners, and show
            // default_other until they load.
            int px = (int) AndroidUtils.dpToPx(100, context);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.transform(new RoundedCorners((int) AndroidUtils.dpToPx(4, context)));
            Glide.with(context)
                    .load(event.getThumbNail())
                    .apply(requestOptions)
                    .placeholder(R.drawable.default_other)
                    .override(px, px)
                    .into(itemViewHolder.image);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore clicks within one second of the last accepted click
                    if (SystemClock.elapsedRealtime() - viewModel.timestamp < 1000L) {
                        return;
                    }
                    viewModel.timestamp = SystemClock.elapsedRealtime();
                    // A type equal to "event_info", ignoring case, opens the in-app detail through
                    // the callback. Any other type loads the event's url in CMSWebActivity with
                    // the banner flag set.
                    if (event.getType().equalsIgnoreCase("event_info")) {
                        listCallBack.onEventSelected(event.getId());
                    } else {
                        Intent intent = CMSWebActivity.createIntent(event.getUrl(), event.getType());
                        intent.putExtra("show_pitari_banner", true);
                        context.startActivity(intent);
                    }
                }
            };
            itemViewHolder.rowLayout.setOnClickListener(onClickListener);

        }

    }

    @Override
    public int getItemCount() {
        // Counts the footer row too, so the total is at most six.
        return events.size();
    }

    public class EventItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView image;
        public final LinearLayout rowLayout;

        public EventItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.event_title);
            image = itemView.findViewById(R.id.event_image);
            rowLayout = itemView.findViewById(R.id.event_row_layout);
        }
    }

    public class EventFooterViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout viewMoreLayout;

        public EventFooterViewHolder(View itemView) {
            super(itemView);
            viewMoreLayout = itemView.findViewById(R.id.view_more_layout);
        }
    }

}
