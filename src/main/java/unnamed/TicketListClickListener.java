/*
 * Click handler for TicketListActivity's buttons. Mode 0 returns to the drawer, mode 1 starts the
 * entry flow for the selected tickets, and any other mode opens resale selection for the unused
 * tickets. The entry flow picks its first screen from the shop settings loaded by the view model:
 * the declaration checklist if declaration is enabled, otherwise the shop list if that is enabled,
 * otherwise check-in directly. Each of the three is launched with request code 1203, so the
 * activity's result handler receives them all the same way.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.coupons.view.ShopListActivity;
import jp.co.valvilio.orion.performance.view.ui.CovidChecklistActivity;
import jp.co.valvilio.orion.resale.resaleselection.view.ResaleSelectActivity;
import jp.co.valvilio.orion.tickets.checkin.view.TicketCheckInActivity;
import jp.co.valvilio.orion.tickets.ticketlist.model.TicketListShopEnabled;
import jp.co.valvilio.orion.tickets.ticketlist.view.TicketListActivity;
import jp.co.valvilio.orion.utils.AndroidUtils;

public final class TicketListClickListener implements View.OnClickListener {
    public final int mode;
    public final TicketListActivity activity;

    public TicketListClickListener(TicketListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                final int ignore0 = TicketListActivity.DEFAULT_FLAGS;
                activity.returnToDrawer();
                break;
            case 1:
                // The tap is dropped silently while the progress bar is showing, or when either
                // JSON string is null or empty, so no next screen is launched without both the
                // performance and the selected-ticket payloads.
                if (!activity.binding.progressBar.isShowing() && !TextUtils.isEmpty(activity.viewModel.getPerformanceDataAsJsonString()) && !TextUtils.isEmpty(activity.viewModel.getSelectedTicketsDataAsJsonString())) {
                    final TicketListShopEnabled ticketListShopEnabled = activity.viewModel.loadShopEnabled(activity);
                    // Declaration takes precedence. When both flags are true, the checklist opens
                    // and carries the shop-list flag, which TicketStateObserver later uses to
                    // choose between the shop list and check-in. A null settings object falls
                    // through to check-in.
                    if (ticketListShopEnabled != null && ticketListShopEnabled.isDeclarationEnabled()) {
                        final Intent intentCovid = new Intent(activity, CovidChecklistActivity.class);
                        intentCovid.putExtra("performance_code", activity.viewModel.getPerformanceCode());
                        intentCovid.putExtra("performance_data", activity.viewModel.getPerformanceDataAsJsonString());
                        intentCovid.putExtra("tickets_data", activity.viewModel.getSelectedTicketsDataAsJsonString());
                        intentCovid.putExtra("is_shop_list_enabled", ticketListShopEnabled.isShopListEnabled());
                        activity.startActivityForResult(intentCovid, 1203);
                    } else if (ticketListShopEnabled != null && ticketListShopEnabled.isShopListEnabled()) {
                        final Intent intentShopList = new Intent(activity, ShopListActivity.class);
                        intentShopList.putExtra("performance_code", activity.viewModel.getPerformanceCode());
                        intentShopList.putExtra("performance_data", activity.viewModel.getPerformanceDataAsJsonString());
                        intentShopList.putExtra("tickets_data", activity.viewModel.getSelectedTicketsDataAsJsonString());
                        activity.startActivityForResult(intentShopList, 1203);
                    } else {
                        final Intent intent = new Intent(activity, TicketCheckInActivity.class);
                        intent.putExtra("performance_code", activity.viewModel.getPerformanceCode());
                        intent.putExtra("performance_data", activity.viewModel.getPerformanceDataAsJsonString());
                        intent.putExtra("tickets_data", activity.viewModel.getSelectedTicketsDataAsJsonString());
                        activity.startActivityForResult(intent, 1203);
                    }
                }
                break;
            default:
                activity.viewModel.getClass();
                // The network check runs first, so an offline tap shows the OfflineErr dialog even
                // when data is missing. An online tap does nothing if the performance data, the
                // unused tickets or the organizations response is missing.
                if (AndroidUtils.isNetworkAvailable(activity)) {
                    if (!TextUtils.isEmpty(activity.viewModel.getPerformanceDataAsJsonString())
                            && !TextUtils.isEmpty(activity.viewModel.getUnUsedTicketsDataAsJsonString()) && activity.organizationsResponse != null) {
                        final Intent intentResaleSelect = new Intent(activity, ResaleSelectActivity.class);
                        intentResaleSelect.putExtra("performance_code", activity.viewModel.getPerformanceCode());
                        // The resale charges, handling charges and ticket-level flag come from the
                        // organizations response that TicketStateObserver stores.
                        // ResaleSelectActivity later forwards them to the confirm screen.
                        intentResaleSelect.putExtra("resale_percent", activity.organizationsResponse.getResaleCharges());
                        intentResaleSelect.putExtra("resale_handling", activity.organizationsResponse.getHandlingCharges());
                        intentResaleSelect.putExtra("is_resale_ticket_level", activity.organizationsResponse.isResaleTicketBased());
                        intentResaleSelect.putExtra("performance_data", activity.viewModel.getPerformanceDataAsJsonString());
                        intentResaleSelect.putExtra("tickets_data", activity.viewModel.getUnUsedTicketsDataAsJsonString());
                        activity.startActivity(intentResaleSelect);
                    }
                } else {
                    activity.showErrorDialog(activity.getString(R.string.event_gate), "OfflineErr");
                }
                break;
        }
    }
}
