/*
 * Polls the server for check-in details. Each run first reposts the activity's autoCheckInTask
 * after delayMillis, then observes the ticket's details with a kind-0 CheckInObserver. That
 * observer removes the task once an entry time arrives.
 */
package jp.co.valvilio.orion.tickets.checkin.view;

import jp.co.valvilio.orion.tickets.checkin.viewmodel.TicketCheckInViewModel;

import unnamed.SharedHelpers;

class CheckInPollingTask
  implements Runnable
{
  public final TicketCheckInActivity activity;

  public CheckInPollingTask(TicketCheckInActivity paramTicketCheckInActivity)
  {
    activity = paramTicketCheckInActivity;
  }
  
  public void run()
  {
    TicketCheckInActivity localTicketCheckInActivity = activity;
    localTicketCheckInActivity.handler.postDelayed(localTicketCheckInActivity.autoCheckInTask, localTicketCheckInActivity.delayMillis);
    TicketCheckInViewModel localTicketCheckInViewModel = localTicketCheckInActivity.viewModel;
    localTicketCheckInViewModel.loadCheckInDetails(localTicketCheckInActivity, localTicketCheckInViewModel.getTicketId(), new SharedHelpers()).observe(localTicketCheckInActivity, new CheckInObserver(this, 0));
  }
}
