/*
 * Shows notices as tappable rows in a RecyclerView, one row per NoticeModel in the list given to
 * the constructor. Binding puts each notice's title in its row and sets a click listener that
 * passes that notice's link to the NoticeDetailCallBack, which decides how to open it. The adapter
 * keeps the caller's list itself rather than a copy, so later changes to that list show up only
 * once the adapter is notified.
 */
package jp.co.valvilio.orion.home.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.notices.model.NoticeModel;

public class EmergencyNoticeAdapter extends RecyclerView.Adapter {

    public final List<NoticeModel> notices;
    public final NoticeDetailCallBack detailCallBack;

    public EmergencyNoticeAdapter(List<NoticeModel> notices,
                                  NoticeDetailCallBack detailCallBack) {
        this.notices = notices;
        this.detailCallBack = detailCallBack;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent so the row's XML layout params apply, but passes false
        // because RecyclerView attaches the row itself.
        return new EmergencyNoticeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emergency_notice_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof EmergencyNoticeViewHolder) {
            EmergencyNoticeViewHolder emergencyNoticeViewHolder = (EmergencyNoticeViewHolder) viewHolder;
            String title = notices.get(position).getTitle();
            emergencyNoticeViewHolder.title.setText(title);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads the notice at the bound position only when clicked, and a
                    // null callback makes taps do nothing.
                    if (detailCallBack != null) detailCallBack.openLink(notices.get(position).getLink());
                }
            };

            emergencyNoticeViewHolder.rowLayout.setOnClickListener(onClickListener);

        }


    }

    @Override
    public int getItemCount() {
        return notices.size();
    }


    public class EmergencyNoticeViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final LinearLayout rowLayout;

        public EmergencyNoticeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.emergency_notice_title);
            rowLayout = itemView.findViewById(R.id.emergency_notice_row_layout);
        }
    }

    public interface NoticeDetailCallBack {
        void openLink(String link);
    }
}
