/*
 * Drives the search result list. Position 0 is a header with the match counts, later positions
 * show SearchEventModel rows, and any position without an event model becomes a loading row. All
 * data is read from the view model's searchEventList on each call, so the item count and the view
 * types follow that list. Each row gets a title ending in an arrow, a status coloured by the
 * server's colour name, a Glide thumbnail and a nested SaleGroupAdapter, and a tap reports the
 * event id through EventListCallBack. nextItemLoaded decides whether the loading row shows its
 * spinner and what it reports to the view model.
 */
package jp.co.valvilio.orion.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.eventlist.view.EventListAdapter;
import jp.co.valvilio.orion.search.model.SearchEventModel;
import jp.co.valvilio.orion.search.viewmodel.SearchEventViewModel;
import jp.co.valvilio.orion.utils.AndroidUtils;

public class SearchEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final SearchEventViewModel viewModel;
    public final EventListAdapter.EventListCallBack listCallback;
    public final Context context;
    /**
     * Read only when a loading row binds, so a change shows only once that row is bound again.
     */
    public boolean nextItemLoaded = false;

    public SearchEventAdapter(Context context, SearchEventViewModel viewModel,
                              EventListAdapter.EventListCallBack callBack) {
        this.context = context;
        this.viewModel = viewModel;
        this.listCallback = callBack;
    }

    /**
     * The new value takes effect the next time a loading row is bound.
     */
    public void setNextItemLoaded(boolean nextItemLoaded) {
        this.nextItemLoaded = nextItemLoaded;
    }

    private void setSearchEventData(SearchEventHolder searchEventHolder, SearchEventModel model) {
        SpannableString spannableTitle;
        // The three trailing spaces let the arrow span replace the last one, which leaves a
        // two-space gap after the title; a null title becomes "null   ".
        spannableTitle = new SpannableString(model.getTitle() + "   ");

        Drawable downArrow = context.getResources().getDrawable(R.mipmap.menu_arrow);
        DrawableCompat.setTint(downArrow, context.getResources().getColor(R.color.performance_buy_color));
        // ImageSpan sizes itself from these bounds, which fix the arrow at 7 by 12 dp converted to
        // pixels.
        downArrow.setBounds(0, 0, (int) AndroidUtils.dpToPx(7F, context), (int) AndroidUtils.dpToPx(12F, context));
        ImageSpan imageSpan = new ImageSpan(downArrow, ImageSpan.ALIGN_BASELINE);
        // The span covers only the final character, the last of the three spaces.
        spannableTitle.setSpan(imageSpan, spannableTitle.length() - 1,
                spannableTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        searchEventHolder.titleView.setText(spannableTitle);
        searchEventHolder.dateView.setText(model.getDate());
        searchEventHolder.locationView.setText(model.getVenue());

        String eventStatus = model.getStatus();
        searchEventHolder.statusView.setText(eventStatus);

        // status text colour chosen from the colour name sent by the server, black by default
        String eventStatusColor = model.getStatusColor();
        // Black is preset, so an empty, null or unmatched colour name such as "BLUE" keeps the
        // status text black.
        int eventBackgroundColor = context.getResources().getColor(R.color.black_color);
        if (!TextUtils.isEmpty(eventStatusColor)) {
            if (eventStatusColor.equalsIgnoreCase("BLACK")) {
                eventBackgroundColor = context.getResources().getColor(R.color.black_color);
            } else if (eventStatusColor.equalsIgnoreCase("GREEN")) {
                eventBackgroundColor = context.getResources().getColor(R.color.green_color);
            } else if (eventStatusColor.equalsIgnoreCase("RED")) {
                eventBackgroundColor = context.getResources().getColor(R.color.otp_red_color);
            }
        }
        searchEventHolder.statusView.setTextColor(eventBackgroundColor);
        // 80 dp converted to pixels and used for both sides of the Glide override, so the
        // thumbnail is decoded at row size.
        int size = (int) AndroidUtils.dpToPx(80F, context);

        // Glide replaces any earlier request on this ImageView, so a recycled row shows the
        // placeholder rather than the previous event's image while loading.
        Glide.with(context).load(model.getThumbnail())
                .placeholder(R.drawable.default_other).override(size, size).into(searchEventHolder.imageView);

        // A fresh layout manager and adapter are set on every bind because a recycled row may
        // still hold another event's sale groups.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        searchEventHolder.saleGroupRecyclerView.setLayoutManager(layoutManager);
        searchEventHolder.saleGroupRecyclerView.setAdapter(new SaleGroupAdapter(context, viewModel, model.getSaleGroupsModelList()));

        // The new listener captures this bind's model and replaces the one left by an earlier bind
        // of the recycled row.
        searchEventHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Passes the raw id string, which is null if the JSON had no "id".
                listCallback.onEventSelected(model.getId());
            }
        });
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null for any viewType other than 0, 1 or 2, though getItemViewType returns only
        // those three values.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The case numbers match getItemViewType: 0 is the header, 1 an event row and 2 a loading
        // row.
        switch (viewType) {

            case 0: {
                View view = inflater.inflate(R.layout.search_result_top, parent, false);
                viewHolder = new HeaderViewHolder(view);
            }
            break;

            case 1: {
                View view = inflater.inflate(R.layout.search_row, parent, false);
                viewHolder = new SearchEventHolder(view);
            }
            break;

            case 2: {
                View view = inflater.inflate(R.layout.pagination_loading_layout, parent, false);
                viewHolder = new LoadingViewHolder(view);
            }
            break;
        }

        return viewHolder;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 always maps to the header, so list index 0 never renders as an event, while
        // later positions map one to one onto list indices.
        if (position == 0) {
            return 0;
        }

        SearchEventModel searchEventModel = null;
        // The bounds check lets positions past the end of the list fall through to the loading
        // type.
        if (position >= 0 && position < viewModel.searchEventList.size()) {
            // A null entry passes this cast and becomes a loading row; any other
            // non-SearchEventModel entry makes the cast throw ClassCastException.
            searchEventModel = (SearchEventModel) viewModel.searchEventList.get(position);
        }

        if (searchEventModel != null) {
            return 1;
        }

        // Reached for a null entry or an out-of-range position; with a list of [x, A, B, null],
        // position 3 gets type 2.
        return 2;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            // String.valueOf turns a null search text into "null", and htmlEncode escapes
            // characters such as < and & so they show literally inside the HTML built below.
            String searchText = TextUtils.htmlEncode(String.valueOf(viewModel.getSearchText()));

            // The arguments are the total count, the list size minus the header slot, and the
            // quoted search text in bold; the annotation on this method silences lint's
            // format-argument check for these strings.
            String noResultText = String.format(context.getString(R.string.search_count_no_result),
                    viewModel.getTotalCount(),viewModel.getSearchEventListSize() - 1,"<b>" + "\"" + searchText + "\"" + "</b>"+ " ");

            // A total count of 0 or less selects the no-result string; for example, a total of 25
            // with a list size of 11 formats 25 and 10.
            String titleText = viewModel.getTotalCount() > 0 ?
                    String.format(context.getString(R.string.search_count),
                            viewModel.getTotalCount(), viewModel.getSearchEventListSize() - 1,
                            "<b>" + "\"" + searchText + "\"" + "</b>" + " ")
                    : noResultText;

            // Html.fromHtml turns the <b> tags into bold text and the escaped characters back into
            // plain ones.
            headerViewHolder.totalCountView.setText(Html.fromHtml(titleText));
        } else if (holder instanceof SearchEventHolder) {
            SearchEventHolder searchEventHolder = (SearchEventHolder) holder;
            SearchEventModel searchEventModel = null;
            if (position >= 0 && position < viewModel.searchEventList.size()) {
                searchEventModel = (SearchEventModel) viewModel.searchEventList.get(position);
            }
            // getItemViewType returned type 1 for this position only when it held a non-null
            // SearchEventModel, so the model found here is that same one unless the list has
            // changed since.
            setSearchEventData(searchEventHolder, searchEventModel);
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // While the next items are not loaded, the spinner shows and the view model is told
            // loading is under way; after setNextItemLoaded(true) the row hides its spinner and
            // clears that flag.
            if (!nextItemLoaded) {
                viewModel.setNextItemLoading(true);
                loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                viewModel.setNextItemLoading(false);
                loadingViewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the view model and includes the header position; any position at or
        // beyond searchEventList.size() binds as a loading row.
        return viewModel.getSearchEventListSize();
    }

    /**
     * Holds the views of one search_row item, looked up once when the holder is created and reused
     * on every bind.
     */
    public class SearchEventHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView statusView;
        public final TextView dateView;
        public final TextView locationView;
        public final ImageView imageView;
        public final RecyclerView saleGroupRecyclerView;
        public final LinearLayout rowLayout;

        public SearchEventHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.search_event_title);
            statusView = view.findViewById(R.id.search_event_status);
            dateView = view.findViewById(R.id.search_event_date);
            locationView = view.findViewById(R.id.search_event_location);
            imageView = view.findViewById(R.id.search_result_event_image);
            saleGroupRecyclerView = view.findViewById(R.id.sale_group_recyclerview);
            rowLayout = view.findViewById(R.id.search_row_layout);
        }
    }

    /**
     * Holds the single count text view of the header row.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView totalCountView;

        public HeaderViewHolder(View view) {
            super(view);
            totalCountView = view.findViewById(R.id.search_total_count);
        }
    }

    /**
     * Holds the spinner of the loading row, which is shown or hidden according to nextItemLoaded.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public final ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);

        }
    }
}
