/*
 * Click handler for HomeFragment. Mode 0 passes the host activity and the fragment's pending
 * search query to PitariHelper's banner handler, and every other mode opens the search screen. The
 * search paths check the fragment's progress indicator first, so taps made while it is showing are
 * dropped, not queued.
 */
package unnamed;

import android.view.View;

import jp.co.valvilio.orion.home.view.HomeFragment;
import jp.co.valvilio.orion.pitari.PitariHelper;

public final class HomeClickListener implements View.OnClickListener {
    public final int mode;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                final int ignore0 = HomeFragment.INITIAL_VALUE;
                PitariHelper.handlePitariBannerClick(fragment.getActivity(), fragment.pendingSearchQuery);
                break;
            case 1:
                if (!fragment.progressIndicator.isShowing()) {
                    fragment.openSearchFragment();
                }
                break;
            default:
                if (!fragment.progressIndicator.isShowing()) {
                    fragment.openSearchFragment();
                }
                break;
        }
    }
}
