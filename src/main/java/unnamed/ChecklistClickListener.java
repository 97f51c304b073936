package unnamed;

import android.view.View;

import jp.co.valvilio.orion.performance.view.ui.CovidChecklistActivity;

/**
 * Click handler for CovidChecklistActivity. Action 0 finishes the activity. Any other value
 * submits the declaration through the view model, but only when hasAgreed is true; otherwise the
 * tap does nothing. The LiveData that submitDeclaration returns is observed by a
 * TicketStateObserver built with code 3 and tied to the activity's lifecycle.
 */
public final class ChecklistClickListener implements View.OnClickListener {
    public final int action;
    public final CovidChecklistActivity activity;

    public ChecklistClickListener(CovidChecklistActivity covidChecklistActivity, int action) {
        this.action = action;
        this.activity = covidChecklistActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        CovidChecklistActivity covidChecklistActivity = this.activity;
        switch (action) {
            case 0:
                int i = CovidChecklistActivity.DEFAULT_INDEX;
                covidChecklistActivity.finish();
                return;
            default:
                if (covidChecklistActivity.hasAgreed) {
                    covidChecklistActivity.viewModel.submitDeclaration(covidChecklistActivity, covidChecklistActivity.performanceCode, covidChecklistActivity.ticketsData, covidChecklistActivity).observe(covidChecklistActivity, new TicketStateObserver(covidChecklistActivity, 3));
                    return;
                }
                return;
        }
    }
}
