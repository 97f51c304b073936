/*
 * Gson type token for List<Ticket>, used to parse the tickets_data intent extra into a ticket
 * list.
 */
package jp.co.valvilio.orion.tickets.checkin.viewmodel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;

class TicketListTypeToken extends TypeToken<List<Ticket>>{
    public TicketListTypeToken() {}
}
