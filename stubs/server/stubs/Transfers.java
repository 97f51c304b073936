package stubs;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StubServer.Call;

/**
 * Passing tickets on, for the stubs main API: a share mail makes a transfer with a T-code
 * (send_ticket/email_draft, email_done); the receiver enters the T-code (user/input shows what it
 * gives, ticket/receive takes the ticket); the sender can collect it back (ticket/collect), the
 * receiver can return it (ticket/return_ticket) or refuse a collect request
 * (ticket/collect_reject). The result of a collect names the ticket's performance_code (the app
 * reads a result without it as a mail draft). A ticket's status follows: 3 while sent, 2 once
 * received, 1 when collected or returned. The data's "transfers" hold {tcode, ticket_id, from, to, status:
 * sent|received|collected|returned, collect_requested, deadline}. Unknown or empty T-code:
 * invalid_fields.t_code.
 */
final class Transfers {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Transfers() {
    }

    private static Map<String, Object> ownTicket(Map<String, Object> data, Map<String, Object> member, String id) {
        Map<String, Object> ticket = Data.first(data, "tickets", "id", id);
        return ticket != null && String.valueOf(member.get("id")).equals(String.valueOf(ticket.get("member"))) ? ticket : null;
    }

    static Map<String, Object> mailDraft(Call call, Map<String, Object> member, Map<String, Object> data) {
        Map<String, Object> ticket = ownTicket(data, member, call.param("ticket_id"));
        if (ticket == null) return Api.error(7085, Api.message(data, "not_found"));
        if (Tickets.CHECKED_IN.equals(Data.str(ticket.get("status")))) {
            return Api.refused(7201, Api.message(data, "already_checked_in"), null);
        }
        String tcode = "T" + String.format("%08d", RANDOM.nextInt(100_000_000));
        Data.add(data, "transfers", Data.obj("tcode", tcode, "ticket_id", ticket.get("id"), "from", member.get("id"),
                "to", null, "status", "draft", "collect_requested", false, "deadline", data.get("transfer_deadline")));
        Map<String, Object> performance = Data.first(data, "performances", "code", ticket.get("performance_code"));
        String name = performance == null ? "" : String.valueOf(performance.get("event_name"));
        return Api.ok(Data.obj("title", name, "recipient", "", "tcode", tcode,
                "body", String.format(Api.message(data, "share_mail_body"), name, tcode)));
    }

    /** hash: the T-code of the draft being sent. */
    static Map<String, Object> mailDone(Call call, Map<String, Object> member, Map<String, Object> data) {
        Map<String, Object> transfer = Data.first(data, "transfers", "tcode", call.param("hash"));
        if (transfer == null || !String.valueOf(call.param("ticket_id")).equals(Data.str(transfer.get("ticket_id")))
                || !String.valueOf(member.get("id")).equals(Data.str(transfer.get("from")))) {
            return Api.refused(7085, Api.message(data, "not_found"), null);
        }
        transfer.put("status", "sent");
        mark(data, Data.first(data, "tickets", "id", transfer.get("ticket_id")), "3", "transfer_status");
        return Api.ok(null);
    }

    private static Map<String, Object> open(Map<String, Object> data, String tcode) {
        Map<String, Object> transfer = Data.first(data, "transfers", "tcode", tcode);
        return transfer != null && "sent".equals(transfer.get("status")) ? transfer : null;
    }

    private static Map<String, Object> badTcode(Map<String, Object> data) {
        return Api.refused(7401, null, Data.obj("t_code", Api.message(data, "tcode_invalid")));
    }

    /** The receiver's details (user[...] fields) are stored; answers what the T-code gives. */
    static Map<String, Object> userInput(Call call, Map<String, Object> member, Map<String, Object> data) {
        for (String field : new String[] {"first_name", "last_name", "nickname", "gender", "prefecture_id"}) {
            String value = call.param("user[" + field + "]");
            if (value != null && !value.isEmpty()) member.put(field, field.equals("prefecture_id") ? Data.num(value, 0) : value);
        }
        String year = call.param("user[birth][year]");
        if (year != null && !year.isEmpty()) {
            member.put("birth", Data.obj("year", year, "month", call.param("user[birth][month]"), "day", call.param("user[birth][day]")));
        }
        String tcode = call.param("tcode");
        // the app shows only errmsg of this answer (UserInputResponseListener), so it carries the T-code error too
        Map<String, Object> bad = Api.refused(7401, Api.message(data, "tcode_invalid"), Data.obj("t_code", Api.message(data, "tcode_invalid")));
        if (tcode == null || tcode.isEmpty()) {
            // skip (a revoke request sends no T-code): the details are kept and the result gives nothing
            return Data.bool(call.param("skip")) ? Api.ok(Data.obj("tcode", "", "performances", new ArrayList<>(),
                    "owner", new ArrayList<>(), "tickets", new ArrayList<>())) : bad;
        }
        Map<String, Object> transfer = open(data, tcode);
        if (transfer == null) return bad;
        Map<String, Object> ticket = Data.first(data, "tickets", "id", transfer.get("ticket_id"));
        Map<String, Object> owner = Data.first(data, "members", "id", transfer.get("from"));
        Map<String, Object> performance = Data.first(data, "performances", "code", ticket.get("performance_code"));
        List<Object> tickets = new ArrayList<>();
        tickets.add(Data.omit(ticket, "member"));
        List<Object> performances = new ArrayList<>();
        if (performance != null) performances.add(Tickets.performance(performance));
        List<Object> owners = new ArrayList<>();
        if (owner != null) owners.add(Data.obj("nick_name", owner.get("nickname")));
        return Api.ok(Data.obj("tcode", tcode, "deadline", transfer.get("deadline"), "performances", performances,
                "owner", owners, "tickets", tickets));
    }

    /** Takes the ticket of a sent T-code into the member's tickets. */
    static Map<String, Object> receive(Call call, Map<String, Object> member, Map<String, Object> data) {
        Map<String, Object> transfer = open(data, call.param("tcode"));
        if (transfer == null) return badTcode(data);
        if (call.param("ticket_id") != null && !call.param("ticket_id").isEmpty()
                && !call.param("ticket_id").equals(Data.str(transfer.get("ticket_id")))) {
            return badTcode(data);
        }
        if (String.valueOf(member.get("id")).equals(Data.str(transfer.get("from")))) {
            return Api.refused(7402, Api.message(data, "tcode_own_ticket"), null);
        }
        Map<String, Object> ticket = Data.first(data, "tickets", "id", transfer.get("ticket_id"));
        ticket.put("member", member.get("id"));
        mark(data, ticket, "2", "received_status");
        transfer.put("to", member.get("id"));
        transfer.put("status", "received");
        List<Object> tickets = new ArrayList<>();
        tickets.add(Data.omit(ticket, "member"));
        return Api.ok(Data.obj("performance_code", ticket.get("performance_code"), "tickets", tickets));
    }

    /** A ticket the member holds or received, with its performance. */
    static Map<String, Object> show(Call call, Map<String, Object> member, Map<String, Object> data) {
        Map<String, Object> ticket = Data.first(data, "tickets", "id", call.param("ticket_id"));
        if (ticket == null || (!String.valueOf(member.get("id")).equals(Data.str(ticket.get("member"))) && received(data, ticket, member) == null)) {
            return Api.error(7085, Api.message(data, "not_found"));
        }
        Map<String, Object> performance = Data.first(data, "performances", "code", ticket.get("performance_code"));
        List<Object> tickets = new ArrayList<>();
        tickets.add(Data.omit(ticket, "member"));
        List<Object> performances = new ArrayList<>();
        if (performance != null) performances.add(Tickets.performance(performance));
        return Api.ok(Data.obj("performance_code", ticket.get("performance_code"), "performances", performances, "tickets", tickets));
    }

    private static Map<String, Object> received(Map<String, Object> data, Map<String, Object> ticket, Map<String, Object> member) {
        for (Map<String, Object> transfer : Data.where(data, "transfers", "ticket_id", ticket.get("id"))) {
            if (String.valueOf(member.get("id")).equals(Data.str(transfer.get("to")))) return transfer;
        }
        return null;
    }

    private static Map<String, Object> sentBy(Map<String, Object> data, String ticketId, Map<String, Object> member) {
        Map<String, Object> last = null;
        for (Map<String, Object> transfer : Data.where(data, "transfers", "ticket_id", ticketId)) {
            if (String.valueOf(member.get("id")).equals(Data.str(transfer.get("from")))) last = transfer;
        }
        return last;
    }

    /** The sender takes back a ticket not yet checked in (a received one only on request: collect_requested). */
    static Map<String, Object> collect(Call call, Map<String, Object> member, Map<String, Object> data) {
        Map<String, Object> transfer = sentBy(data, call.param("ticket_id"), member);
        Map<String, Object> ticket = Data.first(data, "tickets", "id", call.param("ticket_id"));
        if (transfer == null || ticket == null) return Api.error(7085, Api.message(data, "not_found"));
        if (Tickets.CHECKED_IN.equals(Data.str(ticket.get("status")))) {
            return Api.refused(7201, Api.message(data, "already_checked_in"), null);
        }
        if ("received".equals(transfer.get("status"))) {
            if (Data.bool(transfer.get("collect_rejected"))) return Api.refused(7404, Api.message(data, "collect_rejected"), null);
            transfer.put("collect_requested", true);
            return Api.ok(Data.obj("performance_code", ticket.get("performance_code"), "ticket_id", ticket.get("id"), "status", "requested"));
        }
        transfer.put("status", "collected");
        ticket.put("member", member.get("id"));
        mark(data, ticket, "1", "unused_status");
        return Api.ok(Data.obj("performance_code", ticket.get("performance_code"), "ticket_id", ticket.get("id"), "status", "collected"));
    }

    /** The ticket's status code (the app's TicketStatus order) and the text shown for it. */
    private static void mark(Map<String, Object> data, Map<String, Object> ticket, String status, String message) {
        ticket.put("status", status);
        ticket.put("display_status", Api.message(data, message));
    }

    /** The receiver gives a received ticket back to its sender. */
    static Map<String, Object> giveBack(Call call, Map<String, Object> member, Map<String, Object> data) {
        Map<String, Object> ticket = ownTicket(data, member, call.param("ticket_id"));
        Map<String, Object> transfer = ticket == null ? null : received(data, ticket, member);
        if (transfer == null) return Api.error(7085, Api.message(data, "not_found"));
        ticket.put("member", transfer.get("from"));
        mark(data, ticket, "1", "unused_status");
        transfer.put("status", "returned");
        return Api.ok(null);
    }

    /** The receiver refuses the sender's request to collect a received ticket. */
    static Map<String, Object> rejectCollect(Call call, Map<String, Object> member, Map<String, Object> data) {
        Map<String, Object> ticket = ownTicket(data, member, call.param("ticket_id"));
        Map<String, Object> transfer = ticket == null ? null : received(data, ticket, member);
        if (transfer == null || !Data.bool(transfer.get("collect_requested"))) return Api.error(7085, Api.message(data, "not_found"));
        transfer.put("collect_requested", false);
        transfer.put("collect_rejected", true);
        return Api.ok(null);
    }
}
