/*
 * Lists year choices in the notice year dialog, where row 0 stands for all years. Tapping a row
 * rebuilds the notice list in the owning NoticesFragment. Row 0 shows all notices sorted by order,
 * and any other row shows the view model's notices for the chosen year. The tap then updates the
 * header text and dismisses the dialog. The handler reads the fragment's public viewModel,
 * context, binding and yearDialog fields directly, so the callback must be a NoticesFragment,
 * which the constructor requires.
 */
package jp.co.valvilio.orion.notices.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.notices.model.NoticeModel;

import unnamed.StringHelpers;

public class NoticeSelectionAdapter extends RecyclerView.Adapter {

    public final List<String> years;
    public final NoticeYearSelectionCallBack yearCallback;

    /**
     * Declares no methods; the click handler casts the callback back to NoticesFragment instead.
     */
    public interface NoticeYearSelectionCallBack {

    }

    public NoticeSelectionAdapter(NoticesFragment callBack, List<String> years) {
        this.yearCallback = callBack;
        this.years = years;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NoticeSelectionAdapterViewHolder) {
            NoticeSelectionAdapterViewHolder noticeAdapterViewHolder = (NoticeSelectionAdapterViewHolder) holder;
            TextView yearView = noticeAdapterViewHolder.yearView;
            // Row 0 shows the all-years text; other rows add the 年 suffix to the year.
            if (position > 0) yearView.setText(years.get(position) + "年");
            else yearView.setText(R.string.yearly);
            yearView.setOnClickListener(v -> {

                NoticesFragment fragment = (NoticesFragment) yearCallback;
                // A freshly fetched year list is indexed with this row's position, so it must keep
                // the same order as the years the rows were built from.
                ArrayList<String> yearList = fragment.viewModel.getYearFilterList(fragment.context);
                List<NoticeModel> noticesList = new ArrayList<>(0);

                if (position == 0) {
                    noticesList = fragment.viewModel.getAllNoticesModelList();
                    // Sorts the returned list itself, ascending by getOrder; orders 3, 1, 2 become
                    // 1, 2, 3.
                    Collections.sort(noticesList, new Comparator<NoticeModel>() {
                        @Override
                        public int compare(NoticeModel o1, NoticeModel o2) {
                            return o1.getOrder() - o2.getOrder();
                        }
                    });
                    fragment.binding.yearSelectionText.setText(R.string.yearly);
                } else {
                    fragment.binding.yearSelectionText.setText(String.format("%s", StringHelpers.appendTwoTexts(new StringBuilder(), yearList.get(position), "年")));
                    noticesList = fragment.viewModel.getNoticesListForYears(yearList.get(position));
                }

                // A new adapter replaces the visible list. It takes the fragment as its detail
                // callback, so taps still reach the fragment's openLink.
                NoticeAdapter noticeAdapter = new NoticeAdapter(noticesList, fragment);
                fragment.binding.recyclerView.setAdapter(noticeAdapter);
                // The dialog is dismissed only if it exists and is showing.
                if (fragment.yearDialog != null && fragment.yearDialog.isShowing()) {
                    fragment.yearDialog.dismiss();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return years.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View noticeSelectionListItemView =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.notice_selection_row, parent, false);
        return new NoticeSelectionAdapterViewHolder(noticeSelectionListItemView);

    }

    public class NoticeSelectionAdapterViewHolder extends RecyclerView.ViewHolder {

        public final TextView yearView;

        public NoticeSelectionAdapterViewHolder(View itemView) {
            super(itemView);
            yearView = itemView.findViewById(R.id.notice_selection_year);
        }

    }
}
