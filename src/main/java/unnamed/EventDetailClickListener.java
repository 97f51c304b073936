/*
 * Maps clicks on the event detail screen to one action per mode. Mode 0 passes the hosting
 * activity and event id to the banner click helper, and modes 1 and 2 both call openSearch. Mode 3
 * pops the activity's fragment back stack, and mode 4 replaces the frame layout with a new
 * SearchFragment. Any other mode scrolls the detail view back to the top. Modes 3 and 4 cast the
 * fragment's context to HomeNavigationActivity, so they need that host.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.eventdetail.view.EventDetailFragment;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;
import jp.co.valvilio.orion.pitari.PitariHelper;
import jp.co.valvilio.orion.search.view.SearchFragment;

public final class EventDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final EventDetailFragment fragment;

    public EventDetailClickListener(EventDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        EventDetailFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // PITARI Banner Click Listener
                int i = EventDetailFragment.DEFAULT_COUNT;

                PitariHelper.handlePitariBannerClick(fragment.getActivity(), fragment.eventId);
                
                break;
            case 1:                
                int j = EventDetailFragment.DEFAULT_COUNT;

                fragment.openSearch();
                
                break;
            case 2:                
                int k = EventDetailFragment.DEFAULT_COUNT;

                fragment.openSearch();
                
                break;
            case 3:                
                ((HomeNavigationActivity) fragment.context).getSupportFragmentManager().popBackStack();
                
                break;
            case 4:                
                // Show the search screen
                FragmentTransaction transaction = ((HomeNavigationActivity) fragment.context).getSupportFragmentManager().beginTransaction();
                Fragment searchFragment = new SearchFragment();
                // Replace rather than add, so the current fragment in frame_layout is swapped out
                // for the search screen.
                transaction.replace(R.id.frame_layout, searchFragment, "SearchFragment");
                // Recorded on the back stack so that a back press or mode 3's popBackStack undoes
                // the replacement and restores the previous fragment.
                transaction.addToBackStack(searchFragment.getTag());
                transaction.commit();
                
                break;
            default:
            	// Scroll back to the top
            	fragment.binding.eventDetailScrollView.scrollTo(0, 0);
            	
            	break;
        }
    }
}
