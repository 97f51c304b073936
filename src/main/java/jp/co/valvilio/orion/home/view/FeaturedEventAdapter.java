/*
 * Builds the home screen's vertical list of genres, one row per group from the
 * FeaturedEventViewModel. Each bound row shows the group's Japanese name and its own horizontal
 * RecyclerView, driven by a new EventAdapter. It also shows a view-all link that pushes an
 * EventListFragment for that group. The row count comes from the view model's group list, while
 * each row's events come from getEventsForGenre at the same position, so the two must line up by
 * index.
 */
package jp.co.valvilio.orion.home.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.eventlist.view.EventListAdapter;
import jp.co.valvilio.orion.eventlist.view.EventListFragment;
import jp.co.valvilio.orion.home.model.EventListModel;
import jp.co.valvilio.orion.home.model.EventModel;
import jp.co.valvilio.orion.home.viewmodel.EventViewModel;
import jp.co.valvilio.orion.home.viewmodel.FeaturedEventViewModel;
import jp.co.valvilio.orion.utils.AndroidUtils;

public class FeaturedEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be a FragmentActivity, and a HomeNavigationActivity for view-all clicks, because the
     * casts in the binding code depend on it.
     */
    public final Context context;
    public final FeaturedEventViewModel viewModel;
    public final OfflineErrorCallBack offlineErrorCallBack;
    public final EventListAdapter.EventListCallBack listCallBack;


    public FeaturedEventAdapter(Context context, FeaturedEventViewModel viewModel, EventListAdapter.EventListCallBack listCallBack,
                                OfflineErrorCallBack offlineErrorCallBack) {
        this.context = context;
        this.viewModel = viewModel;
        this.listCallBack = listCallBack;
        this.offlineErrorCallBack = offlineErrorCallBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with no parent, so the root's XML layout params are not applied and
        // RecyclerView supplies default ones.
        View rowView = inflater.inflate(R.layout.featured_event_row, null, false);
        return new FeaturedEventViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FeaturedEventViewHolder) {
            setFeaturedEventData((FeaturedEventViewHolder) viewHolder, position);
        }
    }

    private void setFeaturedEventData(FeaturedEventViewHolder viewHolder, final int position) {

        // Genres with no events hide the row, so a recycled view does not show another genre's
        // state.
        final List<EventModel> eventList = viewModel.getEventsForGenre(position);
        // A null or empty event list hides the whole row instead of leaving a blank header.
        if (eventList != null && eventList.size() > 0) {
            viewHolder.rowLayout.setVisibility(View.VISIBLE);

            List<EventListModel> genresModelList = viewModel.getGenresModelList();
            // An empty group list leaves the name blank rather than failing on get.
            final EventListModel genresModel = genresModelList != null && genresModelList.size() > 0 ? genresModelList.get(position) : null;
            String genreJaName = genresModel != null ? genresModel.getEventNameJP() : "";
            viewHolder.genreName.setText(genreJaName);

            // Spacing by position: the first row gets 5dp at the top only, the last row 15dp at
            // top and bottom, and other rows 15dp at the top. A single row counts as first, so it
            // gets no bottom padding.
            if (position == 0) {
                viewHolder.rowLayout.setPadding(0, (int) AndroidUtils.dpToPx(5, context), 0, 0);
            } else if (position == getItemCount() - 1) {
                viewHolder.rowLayout.setPadding(0, (int) AndroidUtils.dpToPx(15, context), 0, (int) AndroidUtils.dpToPx(15, context));
            } else {
                viewHolder.rowLayout.setPadding(0, (int) AndroidUtils.dpToPx(15, context), 0, 0);
            }

            // The manager is created vertical and then switched to horizontal, so the inner list
            // scrolls sideways.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            viewHolder.eventsRecycler.setLayoutManager(linearLayoutManager);
            viewHolder.eventsRecycler.setItemAnimator(new DefaultItemAnimator());

            // Scoped to the activity, so every row gets the same EventViewModel instance. Each
            // bind replaces its list, and all inner adapters share its click timestamp.
            EventViewModel eventViewModel = new ViewModelProvider((FragmentActivity) context).get(EventViewModel.class);
            eventViewModel.setEventsList(eventList);

            List<EventListModel> eventListModelList = viewModel.getGenresModelList();
            // Passes the group's Japanese name, or an empty string when no group is found, and the
            // English slug read directly at the same position.
            EventAdapter eventAdapter = new EventAdapter(context, eventViewModel, (eventListModelList != null && eventListModelList.size() > 0 ? eventListModelList.get(position) : null) != null ? eventListModelList.get(position).getEventNameJP() : "",
                    viewModel.getEventsForGenre(position), viewModel.getGenresModelList().get(position).getEventNameEN(),
                    listCallBack, offlineErrorCallBack);
            viewHolder.eventsRecycler.setAdapter(eventAdapter);

            // Five is the same count at which EventAdapter appends its footer, so both links
            // appear together.
            if (eventList.size() >= 5) {
                viewHolder.viewAllLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.viewAllLayout.setVisibility(View.GONE);
            }

            // Turning off nested scrolling leaves vertical flings to the outer list.
            ViewCompat.setNestedScrollingEnabled(viewHolder.eventsRecycler, false);

            viewHolder.viewAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Offline taps call showNoInternetError on the callback cast to HomeFragment,
                    // so the callback must be that type.
                    if (AndroidUtils.isNetworkAvailable(context)) {

                        Fragment fragment = new EventListFragment();
                        Bundle bundle = new Bundle();
                        List<EventListModel> eventListModelList = viewModel.getGenresModelList();
                        EventListModel eventListModel = eventListModelList != null && eventListModelList.size() > 0 ? eventListModelList.get(position) : null;
                        bundle.putString("genre_name", eventListModel != null ? eventListModel.getEventNameJP() : "");
                        bundle.putString("slug", viewModel.getGenresModelList().get(position).getEventNameEN());
                        fragment.setArguments(bundle);

                        if (fragment.isAdded()) return;
                        FragmentManager fragmentManager = ((HomeNavigationActivity) context).getSupportFragmentManager();

                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(R.id.frame_layout, fragment, "EventListFragment");
                        // Adds over the current content and names the back stack entry
                        // EventListFragment, so Back returns to the home list.
                        fragmentTransaction.addToBackStack("EventListFragment");
                        fragmentTransaction.commit();
                    } else {
                        ((HomeFragment) offlineErrorCallBack).showNoInternetError();
                    }
                }
            });

        } else {
            viewHolder.rowLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Needs a non-null group list from the view model. Its size sets the row count, which
        // includes rows later hidden for having no events.
        return viewModel.getGenresModelList().size();
    }

    /**
     * Empty marker type; callers cast instances to HomeFragment to reach showNoInternetError.
     */
    public interface OfflineErrorCallBack {

    }

    public class FeaturedEventViewHolder extends RecyclerView.ViewHolder {
        public final TextView genreName;
        public final RecyclerView eventsRecycler;
        public final LinearLayout viewAllLayout;
        public final LinearLayout rowLayout;

        public FeaturedEventViewHolder(View itemView) {
            super(itemView);
            genreName = itemView.findViewById(R.id.genre_name);
            eventsRecycler = itemView.findViewById(R.id.featured_events_sub);
            viewAllLayout = itemView.findViewById(R.id.view_all_layout);
            rowLayout = itemView.findViewById(R.id.featured_event_row_layout);
        }
    }

}
