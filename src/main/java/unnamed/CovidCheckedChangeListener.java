/*
 * Keeps a COVID checklist row's check state in sync and enables or disables the check-in button. A
 * single instance is bound to one row, holding the adapter, the row's position and its view
 * holder. On a user tap it writes the new state into the question list reached through the
 * adapter's listener. It then rescans every question to restyle the check-in button and set the
 * activity's hasAgreed flag. Finally it mirrors the checkbox into the adapter's own question list.
 */
package unnamed;

import android.widget.CompoundButton;

import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.performance.model.TicketDeclaration.Question;
import jp.co.valvilio.orion.performance.view.adapter.CovidCheckListAdapter;
import jp.co.valvilio.orion.performance.view.ui.CovidChecklistActivity;

public final class CovidCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CovidCheckListAdapter adapter;
    public final int position;
    public final CovidCheckListAdapter.CovidCheckListViewHolder holder;

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CovidCheckListAdapter adapter = this.adapter;
        int position = this.position;
        CovidCheckListAdapter.CovidCheckListViewHolder holder = this.holder;
        // Only react to changes made by the user, not to programmatic updates
        if(!button.isPressed()) {
            return;
        }

        // The activity and question list are read from fields of the adapter's listener, so that
        // listener must be a TicketDeclarationDeleter holding a CovidChecklistActivity and a List
        // of Question.
        TicketDeclarationDeleter deleter = ((TicketDeclarationDeleter)adapter.checkChangedListener);
        CovidChecklistActivity activity = (CovidChecklistActivity)deleter.checkIn;
        List questions = (List)deleter.performanceCode;
        int defaultIndex = CovidChecklistActivity.DEFAULT_INDEX;
        (((Question)questions.get(position))).setChecked(isChecked);
        // Starts false so an empty list leaves the button disabled. For example, with answers
        // checked, checked, unchecked, the third pass resets it to false and breaks.
        boolean allChecked = false;
        for (Question question : (List<Question>) questions) {
            if(!question.checked) {
                allChecked = false;
                break;
            }

            allChecked = true;
        }

        // The purple and white colours plus hasAgreed true mark the button as usable; any
        // unchecked answer restores the disabled colours.
        if(allChecked) {
            activity.binding.checkInButton.setBackgroundColor(activity.getResources().getColor(R.color.purple_color));
            activity.binding.checkInButton.setTextColor(activity.getResources().getColor(R.color.white_color));
            activity.hasAgreed = true;
        } else {
            activity.binding.checkInButton.setBackgroundColor(activity.getResources().getColor(R.color.checkin_disable));
            activity.binding.checkInButton.setTextColor(activity.getResources().getColor(R.color.text_disable));
            activity.hasAgreed = false;
        }

        // The holder's current adapter position is read at click time rather than the position
        // captured at bind time.
        int adapterPosition = holder.getAdapterPosition();
        adapter.questions.get(adapterPosition).setChecked(holder.checkBox.isChecked());
    }

    public CovidCheckedChangeListener(CovidCheckListAdapter adapter, int position, CovidCheckListAdapter.CovidCheckListViewHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
