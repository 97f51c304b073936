/*
 * Displays a list of notices as rows holding a formatted date and a title, and passes a tapped
 * row's link to the detail callback. onCreateViewHolder inflates the row layout, and its holder
 * looks up the date, title and clickable layout views once. onBindViewHolder then fills those
 * views for each position from the list, and getItemCount reports that list's current size.
 */
package jp.co.valvilio.orion.notices.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.home.view.EmergencyNoticeAdapter;
import jp.co.valvilio.orion.notices.model.NoticeModel;

public class NoticeAdapter extends RecyclerView.Adapter {

    /**
     * Kept as given, not copied; the adapter itself never calls a notify method if callers change
     * it later.
     */
    public final List<NoticeModel> notices;
    public final EmergencyNoticeAdapter.NoticeDetailCallBack detailCallBack;

    public NoticeAdapter(List<NoticeModel> notices, EmergencyNoticeAdapter.NoticeDetailCallBack detailCallBack) {
        this.notices = notices;
        this.detailCallBack = detailCallBack;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NoticeAdapterViewHolder) {
            NoticeAdapterViewHolder noticeAdapterViewHolder = (NoticeAdapterViewHolder) holder;
            NoticeModel noticeModel = notices.get(position);
            // A null entry is skipped, so a reused holder keeps the text and click listener from
            // the position it showed before.
            if (noticeModel != null) {
                noticeAdapterViewHolder.dateView.setText(noticeModel.getDateFormatted());
                noticeAdapterViewHolder.titleView.setText(noticeModel.getTitle());
                // The listener captures this position's model, so each rebind replaces it with the
                // current notice's link. A null callback makes taps do nothing.
                noticeAdapterViewHolder.itemLayout.setOnClickListener(v -> {
                    if (detailCallBack != null) {
                        detailCallBack.openLink(noticeModel.getLink());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View noticeListItemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.notice_list_row, parent, false);
        return new NoticeAdapterViewHolder(noticeListItemView);

    }

    public class NoticeAdapterViewHolder extends RecyclerView.ViewHolder {

        public final TextView dateView;
        public final TextView titleView;
        public final LinearLayout itemLayout;

        public NoticeAdapterViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.notice_date);
            titleView = itemView.findViewById(R.id.notice_title);
            itemLayout = itemView.findViewById(R.id.notice_list_item_layout);
        }

    }
}
