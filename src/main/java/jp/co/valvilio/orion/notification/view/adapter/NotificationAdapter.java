/*
 * Renders the list held by NotificationViewModel and keeps no copy of its own: item count, view
 * type and row data all read the view model on every call, so the view model's list and the
 * adapter's notify calls must stay in step. Two view types exist, chosen per position. Tapping a
 * row marks its model read, redraws that row and starts the detail screen.
 */
package jp.co.valvilio.orion.notification.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.notification.model.NotificationsResponseModel;
import jp.co.valvilio.orion.notification.view.ui.NotificationDetailActivity;
import jp.co.valvilio.orion.notification.viewmodel.NotificationViewModel;

/**
 * Rows of the notification list, read through the view model; a null entry is the loading row
 * at the end. A row opens its notification's detail.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE = 0;
    private static final int LOADING_ITEM_VIEW_TYPE = 1;

    public final NotificationViewModel viewModel;
    public final OnActivityCallBack callBack;
    public final Context context;
    /**
     * Read only when the loading row is bound: true hides its spinner, so the end of the list
     * shows no progress once every page is in.
     */
    public boolean allLoaded;

    public interface OnActivityCallBack {
    }

    public NotificationAdapter(NotificationViewModel viewModel, OnActivityCallBack callBack, Context context) {
        this.viewModel = viewModel;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, three notifications followed by a null entry give view types 0, 0, 0 and 1.
        return viewModel.notifications.get(position) != null ? ITEM_VIEW_TYPE : LOADING_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_VIEW_TYPE) {
            return new NotificationViewHolder(inflater.inflate(R.layout.notification_list_row, parent, false));
        }
        return new LoadingViewHolder(inflater.inflate(R.layout.pagination_loading_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder type, not by position; the two agree because
        // onCreateViewHolder built the holder from this position's view type.
        if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder row = (NotificationViewHolder) holder;
            final NotificationsResponseModel notification = viewModel.notifications.get(position);
            row.title.setText(notification.getTitle());
            row.date.setText(notification.getCreatedAt());
            // INVISIBLE rather than GONE keeps the dot's layout space on read rows.
            row.unread.setVisibility(notification.ismUnread() ? View.VISIBLE : View.INVISIBLE);
            row.itemView.setOnClickListener(view -> {
                notification.setUnread(false);
                // The position is read when the click happens, because the position captured at
                // bind time may have shifted since.
                notifyItemChanged(holder.getAdapterPosition());
                Intent intent = new Intent(context, NotificationDetailActivity.class);
                // NotificationDetailActivity reads "KEY_ID" with getIntExtra and falls back to 0.
                intent.putExtra("KEY_ID", notification.getId());
                context.startActivity(intent);
            });
        } else {
            ((LoadingViewHolder) holder).progressBar.setVisibility(allLoaded ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return viewModel.getNotificationsListSize();
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView date;
        public final View unread;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.notification_title);
            date = itemView.findViewById(R.id.notification_date);
            unread = itemView.findViewById(R.id.notification_unread);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
