/*
 * Tab click handler for the performance list: kind 0 shows the active tab and any other kind shows
 * the past tab. Both use static methods on the fragment that take it as their argument.
 */
package unnamed;

import android.view.View;

import jp.co.valvilio.orion.performance.view.ui.PerformanceListFragment;

public final class PerformanceListClickListener implements View.OnClickListener {
    public final int kind;
    public final PerformanceListFragment fragment;

    public PerformanceListClickListener(PerformanceListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        PerformanceListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                PerformanceListFragment.showActiveTab(fragment);
                return;
            // Negative or larger kinds also select the past tab.
            default:
                PerformanceListFragment.showPastTab(fragment);
                return;
        }
    }
}
