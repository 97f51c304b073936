/*
 * Shows declaration questions as rows of text with a checkbox, inflated from covid_check_item.
 * Binding reads each Question's text and checked flag. It then attaches listeners built from this
 * adapter, the position and the holder, so checkbox changes and row taps are handled outside this
 * class. The constructor stores the list it is given without copying it, so later changes to that
 * list show after the adapter is notified.
 */
package jp.co.valvilio.orion.performance.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.performance.model.TicketDeclaration.Question;

import unnamed.ClickRouter;
import unnamed.TicketDeclarationDeleter;
import unnamed.CovidCheckedChangeListener;

public class CovidCheckListAdapter extends RecyclerView.Adapter {

    public final List<Question> questions;
    public final OnCheckChangedListener checkChangedListener;

    public CovidCheckListAdapter( ArrayList<Question> questions,
                                   TicketDeclarationDeleter checkChangedListener ) {
        this.questions = questions;
        this.checkChangedListener = checkChangedListener;
    }

    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder viewHolder, final int pos ) {
        final CovidCheckListViewHolder holder = (CovidCheckListViewHolder) viewHolder;
        // Looks up the question by the holder's current adapter position. The pos argument is what
        // the change listener receives below.
        final String description = this.questions.get(holder.getAdapterPosition()).getQuestion();
        holder.description.setText(description);
        // Recycled rows keep the previous row's box state, so the box is reset from the stored
        // flag on every bind.
        holder.checkBox.setChecked(this.questions.get(holder.getAdapterPosition()).checked);
        holder.checkBox.setActivated(true);
        // A CheckBox holds one checked-change listener, so this new one replaces the listener from
        // the holder's previous row.
        holder.checkBox.setOnCheckedChangeListener(new CovidCheckedChangeListener(this, pos, holder));
        holder.itemLayout.setOnClickListener(new ClickRouter(holder, 4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // gives the row its layout params.
        return new CovidCheckListViewHolder(inflater.inflate(R.layout.covid_check_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return questions.size();
    }

    /**
     * Looks up the three views once per inflated row so that binding does not repeat findViewById.
     */
    public static class CovidCheckListViewHolder extends RecyclerView.ViewHolder {
        public final TextView description;
        public final CheckBox checkBox;
        public final RelativeLayout itemLayout;

        public CovidCheckListViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.covidCheckItemDesc);
            checkBox = itemView.findViewById(R.id.covidCheckBox);
            itemLayout = itemView.findViewById(R.id.covidCheckItemLayout);
        }
    }

    /**
     * Declares no methods. In this code it appears only as the type of the listener field.
     */
    public interface OnCheckChangedListener{}
}
