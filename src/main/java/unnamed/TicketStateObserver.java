/*
 * Observer for several ticket streams, with the activity cast and the value read according to
 * mode. Mode 0 stores a successful organizations response on TicketListActivity, and that
 * activity's resale button reads it later. Modes 1 and 2 handle mail-send or ticket-collect
 * results, and any other mode moves CovidChecklistActivity forward once the declaration is agreed.
 * Modes 1 and 2 hide the progress indicator before anything else, so a null or unrecognised value
 * still ends the wait.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.base.ViewState;
import jp.co.valvilio.orion.coupons.view.ShopListActivity;
import jp.co.valvilio.orion.performance.model.TicketDeclarationAgreed.TicketDeclarationAgreedModel;
import jp.co.valvilio.orion.performance.view.ui.CovidChecklistActivity;
import jp.co.valvilio.orion.tickets.OrganizationsResponseModel;
import jp.co.valvilio.orion.tickets.checkin.view.TicketCheckInActivity;
import jp.co.valvilio.orion.tickets.ticketdetail.MailSendResponseModel;
import jp.co.valvilio.orion.tickets.ticketdetail.TicketCollectResponseModel;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;
import jp.co.valvilio.orion.ui.BaseActivity;

public final class TicketStateObserver implements Observer {
    public final BaseActivity activity;
    public final int mode;

    public TicketStateObserver(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object t) {
        switch (mode) {
            case 0:
                final TicketListActivity tla = (TicketListActivity) activity;
                final ViewState organizationsStatus = (ViewState) t;
                int ignore0 = TicketListActivity.DEFAULT_FLAGS;
                // Loading and error states are ignored, so a failed refresh leaves any previously
                // stored response in place. Without one success, the resale button does nothing.
                if (organizationsStatus.getStatus() == ViewState.Status.SUCCESS && organizationsStatus.getData() != null) {
                    tla.organizationsResponse = (OrganizationsResponseModel) organizationsStatus.getData();
                }
                break;
            case 1:
                final TicketListActivity tla1 = (TicketListActivity) activity;
                final MailSendResponseModel mailStatus = (MailSendResponseModel) t;
                int ignore1 = TicketListActivity.DEFAULT_FLAGS;
                tla1.hideProgress();
                if (mailStatus != null) {
                    tla1.handleMailSendResponse(mailStatus.getStatus(), mailStatus.getTicketId(), mailStatus);
                }
                break;
            case 2:
                final TicketListActivity tla2 = (TicketListActivity) activity;
                int ignore2 = TicketListActivity.DEFAULT_FLAGS;
                tla2.hideProgress();
                // Mode 2 accepts either response type on one stream and dispatches on instanceof.
                // Any other type is ignored once the progress indicator is hidden.
                if (t != null) {
                    if (t instanceof TicketCollectResponseModel) {
                        final TicketCollectResponseModel collectResponseModel = (TicketCollectResponseModel) t;
                        // Tickets reload only when the response is both successful and submitted.
                        // Otherwise, an error dialog appears only if the response carries a
                        // non-empty message, so a failure without text shows nothing.
                        if (collectResponseModel.isSuccess() && collectResponseModel.isSubmit()) {
                            tla2.loadTicketsIfNeeded();
                        } else {
                            if (!TextUtils.isEmpty(collectResponseModel.getErrorMessage())) {
                                tla2.showErrorDialog(tla2.getString(R.string.event_gate), collectResponseModel.getErrorMessage());
                            }
                        }
                    } else if (t instanceof MailSendResponseModel) {
                        final MailSendResponseModel mailSendResponseModel = (MailSendResponseModel) t;
                        tla2.handleMailSendResponse(mailSendResponseModel.getStatus(), mailSendResponseModel.getTicketId(), mailSendResponseModel);
                    }
                }
                break;
            default:
                final CovidChecklistActivity cca = (CovidChecklistActivity) activity;
                final TicketDeclarationAgreedModel ticketDeclarationAgreedModel = (TicketDeclarationAgreedModel) t;
                int ignore3 = CovidChecklistActivity.DEFAULT_INDEX;
                // A null model, or one without both success and submit, leaves the user on the
                // checklist with no feedback from this observer.
                if (ticketDeclarationAgreedModel != null && ticketDeclarationAgreedModel.getSuccess() && ticketDeclarationAgreedModel.getSubmit()) {
                    final Intent intent;
                    // The shop-list flag passed in from the ticket list decides the next screen,
                    // and the same three extras are forwarded either way. Finishing afterwards
                    // removes the checklist from the back stack.
                    if (cca.isShopListEnabled) {
                        intent = new Intent(cca, ShopListActivity.class);
                    } else {
                        intent = new Intent(cca, TicketCheckInActivity.class);
                    }

                    intent.putExtra("performance_code", cca.performanceCode);
                    intent.putExtra("performance_data", cca.performanceData);
                    intent.putExtra("tickets_data", cca.ticketsData);
                    cca.startActivity(intent);
                    cca.finish();
                }
                break;
        }
    }
}
