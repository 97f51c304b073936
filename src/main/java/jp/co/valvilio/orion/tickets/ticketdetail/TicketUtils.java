/*
 * Maps numeric ticket status codes to display text. TicketStatus lists the codes 0 to 9 in
 * declaration order, and getStatusText finds the constant by array position, then returns a string
 * resource shared by related states.
 */
package jp.co.valvilio.orion.tickets.ticketdetail;

import android.content.Context;

import jp.co.valvilio.orion.R;

public class TicketUtils {

    public enum TicketStatus {
        NO_CORRESPONDING_TICKET(0),
        UN_USED(1),
        UN_USED_AND_RECEIVED(2),
        UN_USED_TRANSFER_IN_PROGRESS(3),
        TRANSFERRED_UN_USED(4),
        USED(5),
        TRANSFERRED_USED(6),
        RECEIVED_USED(7),
        TEMPORARY_EXIT(8),
        TEMPORARY_REMOVED(9);

        /**
         * Each constant's code equals its ordinal, which getStatusText depends on; inserting or
         * reordering constants would break that match.
         */
        int mStatus;

        TicketStatus(int status) {
            mStatus = status;
        }

        public int getStatus() {
            return mStatus;
        }

    }

    public static String getStatusText(Context context, int status) {

        // Indexes by position, so a status below 0 or above 9 throws
        // ArrayIndexOutOfBoundsException; for example status 4 selects TRANSFERRED_UN_USED and
        // returns the un_used_passed string.
        TicketStatus ticketStatus = TicketStatus.values()[status];
        switch (ticketStatus) {
            case UN_USED:
            case UN_USED_AND_RECEIVED:
                return context.getResources().getString(R.string.un_used);
            case TRANSFERRED_UN_USED:
                return context.getResources().getString(R.string.un_used_passed);
            case UN_USED_TRANSFER_IN_PROGRESS:
                return context.getResources().getString(R.string.un_used_in_progress);
            case USED:
            case RECEIVED_USED:
                return context.getResources().getString(R.string.used);
            case TRANSFERRED_USED:
                return context.getResources().getString(R.string.used_passed);
            case TEMPORARY_EXIT:
            case TEMPORARY_REMOVED:
                return context.getResources().getString(R.string.exit);
            // Only NO_CORRESPONDING_TICKET (0) reaches here, giving an empty string.
            default:
                return "";
        }

    }
}
