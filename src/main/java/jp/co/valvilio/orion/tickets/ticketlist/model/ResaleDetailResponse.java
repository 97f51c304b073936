package jp.co.valvilio.orion.tickets.ticketlist.model;

import org.parceler.Parcel;

/**
 * The "resale" object of a ticket. No caller reads its fields yet, so none are mapped.
 */
@Parcel
public class ResaleDetailResponse {
}
