/*
 * Carries the List<Ticket> element type to Gson, which erasure would otherwise lose.
 */
package jp.co.valvilio.orion.resale.viewmodel

import com.google.gson.reflect.TypeToken
import jp.co.valvilio.orion.tickets.ticketlist.model.Ticket

class ResaleConfirmTicketsTypeToken : TypeToken<List<Ticket>?>() {
}
