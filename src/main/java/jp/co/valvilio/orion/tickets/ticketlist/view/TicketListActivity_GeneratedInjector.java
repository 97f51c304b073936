/*
 * Interface that Hilt_TicketListActivity casts its generated component to in order to run
 * injection.
 */
package jp.co.valvilio.orion.tickets.ticketlist.view;

public interface TicketListActivity_GeneratedInjector {
  void inject();
}
