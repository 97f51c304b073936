/*
 * Gives Gson the full List<Ticket> type so it can parse the tickets JSON read from the launching
 * Intent.
 */
package jp.co.valvilio.orion.resale.resaleselection.viewmodel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket;

class ResaleSelectionViewModel$2 extends TypeToken<List<Ticket>> {
    public ResaleSelectionViewModel$2() {}
}
