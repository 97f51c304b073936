/*
 * Routes two kinds of LiveData update for the check-in screen, chosen by kind. Kind 0 treats owner
 * as a CheckInPollingTask and handles a check-in details response. Any other kind treats owner as
 * a TicketCheckInActivity and handles an online/offline flag. The owner's type must match the
 * kind, or the cast throws.
 */
package jp.co.valvilio.orion.tickets.checkin.view;

import androidx.lifecycle.Observer;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.tickets.checkin.model.CheckInDetailsResponseModel;
import jp.co.valvilio.orion.tickets.checkin.viewmodel.TicketCheckInViewModel;

public final class CheckInObserver
  implements Observer
{
  public final int kind;
  public final Object owner;
  
  public CheckInObserver(Object paramObject, int paramInt)
  {
    kind = paramInt;
    owner = paramObject;
  }
  
  public final void onChanged(Object paramObject) {
    switch (kind) {
      default: 
        Boolean isOnline = (Boolean)paramObject;
        TicketCheckInActivity localTicketCheckInActivity = (TicketCheckInActivity) owner;
        // The online flag reaches the adapter only once the list exists and the ticket is not
        // already shown as checked in.
        if ((localTicketCheckInActivity.adapter == null) || (localTicketCheckInActivity.viewModel.hasTicketsToShow())) {
          break;
        }
        localTicketCheckInActivity.adapter.setOnlineStatus(isOnline);
        return;
      case 0: 
        CheckInPollingTask pollingTask = (CheckInPollingTask) owner;
        CheckInDetailsResponseModel response = (CheckInDetailsResponseModel)paramObject;
        // Only a successful response with an entry time counts as entry. Otherwise nothing
        // happens, and polling continues because the task has already reposted itself.
        if ((response.isSuccess()) && (response.getResult().getEntriedAt() != null)) {
          TicketCheckInActivity localTicketCheckInActivity1 = pollingTask.activity;
          TicketCheckInViewModel localTicketCheckInViewModel = localTicketCheckInActivity1.viewModel;
          if (localTicketCheckInViewModel.mIsShopListEnabled) {
            localTicketCheckInViewModel.loadMapShops(localTicketCheckInActivity1, localTicketCheckInViewModel.getShopId(), localTicketCheckInActivity1.checkInErrorListener).observe(localTicketCheckInActivity1, new ShopMappingObserver());
          }
          // Stops the next poll. Removing this task works because the activity posts this same
          // instance as autoCheckInTask.
          localTicketCheckInActivity1.handler.removeCallbacks(pollingTask);
          // The close_up label also makes onBackPressed ignore back.
          localTicketCheckInActivity1.binding.close.setText(R.string.close_up);
          localTicketCheckInActivity1.adapter.setCheckInTime(localTicketCheckInActivity1.viewModel.getCheckInHeaderViewHolder(), localTicketCheckInActivity1.viewModel.getCheckInTime());
          TicketCheckInActivity.finishWithResult(localTicketCheckInActivity1, localTicketCheckInActivity1.viewModel.getCheckInHeaderViewHolder());
        }
      }
  }
}
