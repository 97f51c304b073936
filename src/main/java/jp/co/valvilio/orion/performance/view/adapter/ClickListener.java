/*
 * Handles taps on a row's detail toggle: it flips which row of the shared PerformanceListAdapter
 * is expanded, has the adapter rebind the previously expanded row and the tapped row, then scrolls
 * the tapped row to the top.
 */
package jp.co.valvilio.orion.performance.view.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

class ClickListener implements View.OnClickListener {

        public final PerformanceListAdapter adapter;
        public final boolean isExpanded;
        public final int position;

        public ClickListener(final PerformanceListAdapter adapter, final boolean isExpanded, final int position) {
            this.adapter = adapter;
            this.isExpanded = isExpanded;
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            // isExpanded was captured when the row was bound, so tapping an open row stores -1 and
            // closes it, while tapping a closed row opens it; rebinding lastExpandedPosition then
            // hides the panel that was open before.
            adapter.expandedPosition = isExpanded ? -1 : position;
            adapter.notifyItemChanged(adapter.lastExpandedPosition);
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(position);
            // Jump to the selected row with no offset and lay the list out again
            LinearLayoutManager layoutManager = (LinearLayoutManager) adapter.recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(adapter.selectedPosition, 0);
        }
    }
