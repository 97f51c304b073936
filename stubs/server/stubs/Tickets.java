package stubs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.StubServer.Call;

/**
 * The ticket endpoints of the stubs main API: ticket lists, check-in (a ticket checked in once is
 * refused the second time with invalid_fields.ticket_ids), shop mapping and shop list, resale and
 * its index, the health declaration and its answers.
 */
final class Tickets {
    static final String CHECKED_IN = "5";

    private Tickets() {
    }

    static List<Map<String, Object>> ofMember(Map<String, Object> data, Map<String, Object> member, Object performanceCode) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> ticket : Data.where(data, "tickets", "member", member.get("id"))) {
            if (performanceCode == null || String.valueOf(performanceCode).equals(String.valueOf(ticket.get("performance_code")))) {
                rows.add(ticket);
            }
        }
        return rows;
    }

    /** A performance as the app reads it (the data's own "closed" flag left out). */
    static Map<String, Object> performance(Map<String, Object> row) {
        return Data.omit(row, "closed");
    }

    private static Map<String, Object> performance(Map<String, Object> data, Map<String, Object> row) {
        Map<String, Object> out = performance(row);
        out.put("days_to_go", Api.daysTo(data, row.get("start_time")));
        return out;
    }

    static List<Object> organizations(Map<String, Object> data, List<Map<String, Object>> performances) {
        Set<String> codes = new LinkedHashSet<>();
        for (Map<String, Object> p : performances) codes.add(String.valueOf(p.get("organization_code")));
        List<Object> out = new ArrayList<>();
        for (String code : codes) {
            Map<String, Object> organization = Data.first(data, "organizations", "code", code);
            if (organization != null) out.add(organization);
        }
        return out;
    }

    /** The member's tickets of performance_code (open or closed performance), paged. */
    static Map<String, Object> list(Call call, Map<String, Object> member, Map<String, Object> data, boolean closed) {
        Map<String, Object> performance = Data.first(data, "performances", "code", call.param("performance_code"));
        if (performance == null || Data.bool(performance.get("closed")) != closed) {
            return Api.error(7085, Api.message(data, "not_found"));
        }
        List<Map<String, Object>> tickets = new ArrayList<>();
        for (Map<String, Object> ticket : ofMember(data, member, performance.get("code"))) {
            tickets.add(Data.omit(ticket, "member"));
        }
        tickets.sort(Comparator.comparing(t -> String.valueOf(t.get("index"))));
        List<Map<String, Object>> performances = new ArrayList<>();
        performances.add(performance(data, performance));
        return Api.ok(Data.obj("organizations", organizations(data, performances), "performances", performances,
                "tickets", Data.page(tickets, Data.num(call.param("offset"), 0), Data.num(call.param("limit"), 500)),
                "total", tickets.size()));
    }

    private static Map<String, Object> ownTicket(Map<String, Object> data, Map<String, Object> member, String id) {
        Map<String, Object> ticket = Data.first(data, "tickets", "id", id);
        return ticket != null && String.valueOf(member.get("id")).equals(String.valueOf(ticket.get("member"))) ? ticket : null;
    }

    private static List<String> ids(String param) {
        List<String> ids = new ArrayList<>();
        if (param != null) {
            for (String id : param.split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    static Map<String, Object> checkInDetails(Call call, Map<String, Object> member, Map<String, Object> data) {
        Map<String, Object> ticket = ownTicket(data, member, call.param("ticket_id"));
        if (ticket == null) return Api.error(7085, Api.message(data, "not_found"));
        return Api.ok(Data.obj("id", ticket.get("id"), "server_time", Api.now(data), "entried_at", ticket.get("entried_at")));
    }

    /** Records the shop a ticket is used at. */
    static Map<String, Object> mapShop(Call call, Map<String, Object> member, Map<String, Object> data) {
        Map<String, Object> shop = Data.first(data, "shops", "shop_id", call.param("shop_id"));
        List<Map<String, Object>> tickets = new ArrayList<>();
        for (String id : ids(call.param("ticket_ids"))) {
            Map<String, Object> ticket = ownTicket(data, member, id);
            if (ticket == null) return Api.refused(7085, null, Data.obj("ticket_ids", Api.message(data, "not_found")));
            tickets.add(ticket);
        }
        if (shop == null || tickets.isEmpty()) return Api.refused(7085, Api.message(data, "not_found"), null);
        for (Map<String, Object> ticket : tickets) {
            ticket.put("shop_id", shop.get("shop_id"));
            ticket.put("shop_name", shop.get("shop_name"));
        }
        return Api.ok(null);
    }

    /** Checks the tickets in; any already checked in refuses the whole request. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> checkIn(Call call, Map<String, Object> member, Map<String, Object> data) {
        List<Map<String, Object>> tickets = new ArrayList<>();
        for (String id : ids(call.param("ticket_ids"))) {
            Map<String, Object> ticket = ownTicket(data, member, id);
            if (ticket == null) return Api.refused(7085, null, Data.obj("ticket_ids", Api.message(data, "not_found")));
            if (CHECKED_IN.equals(Data.str(ticket.get("status")))) {
                return Api.refused(7201, null, Data.obj("ticket_ids", Api.message(data, "already_checked_in")));
            }
            Map<String, Object> performance = Data.first(data, "performances", "code", ticket.get("performance_code"));
            if (performance == null || !Data.bool(performance.get("checkin_enabled"))) {
                return Api.refused(7202, null, Data.obj("ticket_ids", Api.message(data, "checkin_disabled")));
            }
            tickets.add(ticket);
        }
        if (tickets.isEmpty()) return Api.refused(7085, null, Data.obj("ticket_ids", Api.message(data, "not_found")));
        String now = Api.now(data);
        List<Object> done = new ArrayList<>();
        for (Map<String, Object> ticket : tickets) {
            ticket.put("status", CHECKED_IN);
            ticket.put("display_status", Api.message(data, "checked_in_status"));
            ticket.put("entried_at", now);
            if (call.param("shop_id") != null) ticket.put("shop_id", call.param("shop_id"));
            if (ticket.get("branch") instanceof Map) ((Map<String, Object>) ticket.get("branch")).put("status", "2");
            done.add(ticket.get("id"));
        }
        Data.add(data, "checkins", Data.obj("member", member.get("id"), "ticket_ids", done, "shop_id", call.param("shop_id"),
                "certification_time", call.param("certification_time"), "uuid", call.param("uuid"), "at", now));
        Map<String, Object> out = Api.ok(Data.obj("checkin_time", now, "tickets", done, "current_time", now));
        out.put("tickets", done);
        return out;
    }

    /** Puts tickets up for resale, checking the buyer's details as the server would. */
    static Map<String, Object> resale(Call call, Map<String, Object> member, Map<String, Object> data) {
        Map<String, Object> performance = Data.first(data, "performances", "code", call.param("performance_code"));
        if (performance == null || !Data.bool(performance.get("resale_enabled"))) {
            return notSubmitted(7301, "performance_code", Api.message(data, "resale_closed"));
        }
        String email = call.param("buyer_email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Api.refused(7302, Api.message(data, "email_invalid"), null);
        }
        if (isBlank(call.param("kana_first_name")) || isBlank(call.param("kana_last_name"))) {
            return Api.refused(7303, Api.message(data, "name_invalid"), null);
        }
        List<Map<String, Object>> tickets = new ArrayList<>();
        for (String id : ids(call.param("ticket_ids"))) {
            Map<String, Object> ticket = ownTicket(data, member, id);
            if (ticket == null || CHECKED_IN.equals(Data.str(ticket.get("status"))) || ticket.get("resale") != null
                    || !String.valueOf(performance.get("code")).equals(String.valueOf(ticket.get("performance_code")))) {
                return notSubmitted(7304, "ticket_ids", Api.message(data, "resale_ticket_invalid"));
            }
            tickets.add(ticket);
        }
        if (tickets.isEmpty()) return notSubmitted(7304, "ticket_ids", Api.message(data, "resale_ticket_invalid"));
        for (Map<String, Object> ticket : tickets) {
            ticket.put("resale", Data.obj("status", Api.message(data, "resale_not_sold"), "buyer_email", email,
                    "kana_first_name", call.param("kana_first_name"), "kana_last_name", call.param("kana_last_name"),
                    "ticket_calculation", call.param("ticket_calculation"), "created_at", Api.now(data)));
        }
        return Api.ok(null);
    }

    /** A resale refused for a field: the app reads invalid_fields only from a successful answer not submitted. */
    private static Map<String, Object> notSubmitted(long errcode, String field, String message) {
        Map<String, Object> out = Api.refused(errcode, null, Data.obj(field, message));
        out.put("success", true);
        out.put("submit", false);
        return out;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Performances with the member's tickets on resale; type "past" for closed ones. */
    static Map<String, Object> resaleIndex(Call call, Map<String, Object> member, Map<String, Object> data) {
        boolean past = "past".equals(call.param("type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : Data.table(data, "performances")) {
            if (Data.bool(p.get("closed")) != past) continue;
            long sold = 0;
            long count = 0;
            for (Map<String, Object> ticket : ofMember(data, member, p.get("code"))) {
                if (ticket.get("resale") == null) continue;
                count++;
                if (Api.message(data, "resale_sold").equals(Data.map(ticket.get("resale")).get("status"))) sold++;
            }
            if (count == 0) continue;
            Map<String, Object> out = Data.pick(p, "id", "code", "organization_code", "event_name", "name", "url", "site_name",
                    "reception_start_at", "reception_end_at", "resale_start_at", "resale_end_at", "logo", "icon",
                    "header_image", "footer_image", "background_image", "share_description", "days_to_go", "show_banner");
            out.put("start_at", p.get("start_time"));
            out.put("end_at", p.get("end_time"));
            out.put("open_at", p.get("open_time"));
            out.put("resale_enable", p.get("resale_enabled"));
            out.put("ticket_count", String.valueOf(count));
            out.put("ticket_sold", String.valueOf(sold));
            rows.add(out);
        }
        return Api.ok(Data.obj("performances", Data.page(rows, Data.num(call.param("offset"), 0), Data.num(call.param("limit"), 100))));
    }

    /** The resale state of a ticket of performance_code (ticket_id; else the member's first on resale). */
    static Map<String, Object> resaleNotification(Call call, Map<String, Object> member, Map<String, Object> data) {
        Map<String, Object> performance = Data.first(data, "performances", "code", call.param("performance_code"));
        Map<String, Object> found = null;
        for (Map<String, Object> ticket : ofMember(data, member, call.param("performance_code"))) {
            if (ticket.get("resale") != null && (call.param("ticket_id") == null || call.param("ticket_id").equals(Data.str(ticket.get("id"))))) {
                found = ticket;
                break;
            }
        }
        if (performance == null || found == null) return Api.error(7085, Api.message(data, "not_found"));
        Map<String, Object> resale = Data.map(found.get("resale"));
        return Api.ok(Data.obj("status", resale.get("status"), "title", performance.get("event_name"),
                "content", resale.get("status") + " " + found.get("seat_name"), "updated_time",
                resale.containsKey("updated_at") ? resale.get("updated_at") : resale.get("created_at")));
    }

    /** TicketsAPI.fetchShopList: the shops of performance_code. */
    static Map<String, Object> shopList(Call call, Map<String, Object> data) {
        String code = call.param("performance_code");
        List<Object> shops = new ArrayList<>();
        for (Map<String, Object> shop : Data.where(data, "shops", "performance_code", code)) {
            shops.add(Data.pick(shop, "shop_id", "shop_name"));
        }
        if (shops.isEmpty()) return Api.error(7085, Api.message(data, "not_found"));
        Map<String, Object> performance = Data.first(data, "performances", "code", code);
        return Api.ok(Data.obj("shop_list_title", performance == null ? "" : performance.get("shop_list_title"), "shop_list", shops));
    }

    /** The health declaration's questions for performance_code. */
    static Map<String, Object> declaration(Call call, Map<String, Object> data) {
        Map<String, Object> declaration = Data.first(data, "declarations", "performance_code", call.param("performance_code"));
        List<Object> questions = declaration == null ? new ArrayList<>() : Data.list(declaration.get("questions"));
        return Api.ok(Data.obj("questions", questions));
    }

    /** Records that the tickets' holder agreed to the declaration. */
    static Map<String, Object> declarationAgreed(Call call, Map<String, Object> member, Map<String, Object> data) {
        List<Object> done = new ArrayList<>();
        for (String id : ids(call.param("ticket_ids"))) {
            if (ownTicket(data, member, id) == null) return Api.error(7085, Api.message(data, "not_found"));
            done.add(Data.num(id, 0));
        }
        String added = call.param("added_datetime") != null ? call.param("added_datetime") : Api.now(data);
        Data.add(data, "declarations_agreed", Data.obj("member", member.get("id"), "performance_code",
                call.param("performance_code"), "tickets", done, "added_time", added));
        return Api.ok(Data.obj("tickets", done, "added_time", added));
    }
}
