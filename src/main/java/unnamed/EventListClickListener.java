/*
 * Handles clicks on the event list screen. Modes 0 and 1 both open search through the fragment.
 * Any other mode pops the back stack of the hosting activity, which must be a
 * HomeNavigationActivity because the fragment's context is cast to it.
 */
package unnamed;

import android.view.View;

import jp.co.valvilio.orion.eventlist.view.EventListFragment;
import jp.co.valvilio.orion.home.view.HomeNavigationActivity;

public final class EventListClickListener implements View.OnClickListener {
    public final int mode;
    public final EventListFragment fragment;

    public EventListClickListener(EventListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = EventListFragment.INITIAL_SPACING;

                this.fragment.openSearch();
                
                break;
            case 1:            
                int i2 = EventListFragment.INITIAL_SPACING;

                this.fragment.openSearch();
                
                break;
            default:
                ((HomeNavigationActivity) this.fragment.context).getSupportFragmentManager().popBackStack();
                
                break;
        }
    }
}
