package stubs;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer.Call;
import stubs.StubServer.Reply;

/**
 * Replaces the app's main API (Volley form POSTs to EnvironmentService.getUriBuilder()'s host with
 * header x-app-key = Base64 of the token verify_sms gave) and the Retrofit API of
 * networking/TicketsAPI.kt (di/NetworkModule.kt's base URL). Answers come from the data's members,
 * organizations, performances, tickets, transfers, notifications, declarations and shops; writes
 * change them. Errors as the app reads them: errcode 7102 (token expired: unknown key or the
 * member's "token_expired"), 4031 (version below app.min_version), 7105 (ostype not in
 * app.ostypes), 7085 (data not found), plus the data's "faults".
 */
final class Api {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Api() {
    }

    static Map<String, Object> error(long errcode, String errmsg) {
        return Data.obj("success", false, "submit", true, "errcode", errcode, "errmsg", errmsg == null ? "error " + errcode : errmsg);
    }

    static Map<String, Object> ok(Object result) {
        Map<String, Object> out = Data.obj("success", true, "submit", true, "errcode", 0, "errmsg", null);
        if (result != null) out.put("result", result);
        return out;
    }

    /** A refused write: success false with errmsg and/or invalid_fields. */
    static Map<String, Object> refused(long errcode, String errmsg, Map<String, Object> invalidFields) {
        Map<String, Object> out = Data.obj("success", false, "submit", true, "errcode", errcode, "errmsg", errmsg);
        if (invalidFields != null) out.put("invalid_fields", invalidFields);
        return out;
    }

    static String message(Map<String, Object> data, String key) {
        Object text = Data.map(data.get("messages")).get(key);
        return text == null ? key : String.valueOf(text);
    }

    /** The data's "clock" (yyyy-MM-dd HH:mm:ss) if set, else now in Japan. */
    static String now(Map<String, Object> data) {
        Object clock = data.get("clock");
        return clock != null ? String.valueOf(clock) : LocalDateTime.now(ZoneId.of("Asia/Tokyo")).format(TIME);
    }

    static Reply serve(Call call, Map<String, Object> data) {
        String path = call.path.replaceFirst("/$", "");
        if (!path.startsWith("api/")) {
            Map<String, Object> page = Data.first(data, "pages", "path", path);
            return page != null ? Cms.html(String.valueOf(page.get("title")), String.valueOf(page.get("content")))
                    : Reply.json(404, error(404, "no route " + path));
        }
        path = path.substring(4);
        // Retrofit (TicketsAPI): the member is named by ts_code or x-app-key.
        switch (path) {
            case "rt/login": return Reply.json(Account.login(call, data));
            case "sms_verify/send_sms": return Reply.json(Account.sendSms(call, data, false));
            case "sms_verify/verify_sms": return Reply.json(Account.verifySms(call, data, false));
            default: break;
        }
        Map<String, Object> versionError = checkClient(call, data);
        if (versionError != null) {
            return Reply.json(versionError);
        }
        Map<String, Object> member = member(call, data);
        if (member == null || Data.bool(member.get("token_expired"))) {
            return Reply.json(error(7102, message(data, "token_expired")));
        }
        switch (path) {
            case "user/modify_phone_number": return Reply.json(Account.sendSms(call, data, true));
            case "user/modify_phone_verify_sms": return Reply.json(Account.verifySms(call, data, true));
            case "menu/index": return Reply.json(menu(member, data));
            case "menu/time": return Reply.json(ok(Data.obj("current_time", now(data))));
            case "device_token/receive": return Reply.json(deviceToken(call, member, true));
            case "sessions/destroy": return Reply.json(deviceToken(call, member, false));
            case "user/show": return Reply.json(ok(Account.user(member)));
            case "user/creds": return Reply.json(ok(Data.map(data.get("aws_creds"))));
            case "user/input": return Reply.json(Transfers.userInput(call, member, data));
            case "performance/index": return Reply.json(performances(call, member, data, false));
            case "performance/closed": return Reply.json(performances(call, member, data, true));
            case "performance/resale_index": return Reply.json(Tickets.resaleIndex(call, member, data));
            case "performance/shop_list": return Reply.json(Tickets.shopList(call, data));
            case "performance/resale_notification": return Reply.json(Tickets.resaleNotification(call, member, data));
            case "ticket/index": return Reply.json(Tickets.list(call, member, data, false));
            case "ticket/closed": return Reply.json(Tickets.list(call, member, data, true));
            case "ticket/checkin_details": return Reply.json(Tickets.checkInDetails(call, member, data));
            case "ticket/map_shop": return Reply.json(Tickets.mapShop(call, member, data));
            case "ticket/checkin": return Reply.json(Tickets.checkIn(call, member, data));
            case "ticket/resale": return Reply.json(Tickets.resale(call, member, data));
            case "ticket_declaration": return Reply.json(Tickets.declaration(call, data));
            case "ticket_declaration/agreed": return Reply.json(Tickets.declarationAgreed(call, member, data));
            case "send_ticket/email_draft": return Reply.json(Transfers.mailDraft(call, member, data));
            case "send_ticket/email_done": return Reply.json(Transfers.mailDone(call, member, data));
            case "ticket/receive": return Reply.json(Transfers.receive(call, member, data));
            case "ticket/show": return Reply.json(Transfers.show(call, member, data));
            case "ticket/collect": return Reply.json(Transfers.collect(call, member, data));
            case "ticket/return_ticket": return Reply.json(Transfers.giveBack(call, member, data));
            case "ticket/collect_reject": return Reply.json(Transfers.rejectCollect(call, member, data));
            case "notification/index": return Reply.json(notifications(call, member, data));
            case "notification/show": return Reply.json(notification(call, member, data));
            default: return Reply.json(404, error(404, "no route api/" + path));
        }
    }

    /** 4031 for a version below app.min_version, 7105 for an ostype outside app.ostypes. */
    private static Map<String, Object> checkClient(Call call, Map<String, Object> data) {
        Map<String, Object> app = Data.map(data.get("app"));
        String version = call.param("version");
        if (version != null && app.containsKey("min_version") && compareVersions(version, String.valueOf(app.get("min_version"))) < 0) {
            return error(4031, message(data, "api_expired"));
        }
        String ostype = call.param("ostype");
        if (ostype != null && app.containsKey("ostypes") && !Data.list(app.get("ostypes")).contains(ostype)) {
            return error(7105, message(data, "ostype_unsupported"));
        }
        return null;
    }

    /** Whole days from the data's clock (or today) to a "yyyy-MM-dd ..." time; 0 once past. */
    static long daysTo(Map<String, Object> data, Object time) {
        try {
            java.time.LocalDate today = java.time.LocalDate.parse(now(data).substring(0, 10));
            java.time.LocalDate day = java.time.LocalDate.parse(String.valueOf(time).substring(0, 10));
            return Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(today, day));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.replaceFirst("-.*", "").split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Data.num(x[i], 0) : 0;
            long q = i < y.length ? Data.num(y[i], 0) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    /**
     * The member whose app_token the x-app-key carries (Base64 or plain), else by ts_code, else by
     * the raw "token" parameter. NetworkManager.checkInTicketRequest sends the key as
     * x-altair-authorization, api/ticket/return_ticket sends only "token": both taken too.
     */
    static Map<String, Object> member(Call call, Map<String, Object> data) {
        String key = call.header("x-app-key") != null ? call.header("x-app-key") : call.header("x-altair-authorization");
        if (key != null && !key.isBlank()) {
            String compact = key.replaceAll("\\s", "");
            Map<String, Object> member = Data.first(data, "members", "app_token", compact);
            if (member != null) return member;
            try {
                String token = new String(Base64.getDecoder().decode(compact), StandardCharsets.UTF_8);
                return Data.first(data, "members", "app_token", token);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        String tsCode = call.param("ts_code");
        if (tsCode != null) return Data.first(data, "members", "ts_code", tsCode);
        // api/ticket/return_ticket sends no key, only the raw token as "token"
        String token = call.param("token");
        return token == null ? null : Data.first(data, "members", "app_token", token);
    }

    /** Name, photo, unread notifications and the tickets of performances not closed. */
    private static Map<String, Object> menu(Map<String, Object> member, Map<String, Object> data) {
        long unread = 0;
        for (Map<String, Object> n : Data.where(data, "notifications", "member", member.get("id"))) {
            if (Data.bool(n.get("unread"))) unread++;
        }
        long tickets = 0;
        for (Map<String, Object> ticket : Data.where(data, "tickets", "member", member.get("id"))) {
            Map<String, Object> performance = Data.first(data, "performances", "code", ticket.get("performance_code"));
            if (performance != null && !Data.bool(performance.get("closed"))) tickets++;
        }
        return ok(Data.obj("full_name", member.get("full_name"), "notification_count", unread,
                "photo_url", member.get("photo_url"), "ticket_count", tickets));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> deviceToken(Call call, Map<String, Object> member, boolean add) {
        String token = call.param("device_token");
        if (!(member.get("device_tokens") instanceof List)) member.put("device_tokens", new ArrayList<>());
        List<Object> tokens = (List<Object>) member.get("device_tokens");
        if (token == null || token.isEmpty()) {
            return add ? refused(0, null, Data.obj("device_token", "device_token is required")) : ok(null);
        }
        tokens.remove(token);
        if (add) tokens.add(token);
        return ok(null);
    }

    /** The member's performances (those they hold tickets of), open or closed, paged. */
    private static Map<String, Object> performances(Call call, Map<String, Object> member, Map<String, Object> data, boolean closed) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> performance : Data.table(data, "performances")) {
            if (Data.bool(performance.get("closed")) != closed) continue;
            long count = Tickets.ofMember(data, member, performance.get("code")).size();
            if (count == 0) continue;
            Map<String, Object> out = Tickets.performance(performance);
            out.put("ticket_count", String.valueOf(count));
            out.put("days_to_go", daysTo(data, performance.get("start_time")));
            rows.add(out);
        }
        rows.sort(Comparator.comparing(p -> String.valueOf(p.get("start_time"))));
        List<Map<String, Object>> page = Data.page(rows, Data.num(call.param("offset"), 0), Data.num(call.param("limit"), 100));
        return ok(Data.obj("organizations", Tickets.organizations(data, page), "performances", page, "total", rows.size()));
    }

    /** type: "ticket" or "service" (numbered by the data's notification_types). Newest first, paged. */
    private static Map<String, Object> notifications(Call call, Map<String, Object> member, Map<String, Object> data) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String type = call.param("type");
        Object number = Data.map(data.get("notification_types")).get(type);
        if (number != null) type = Data.str(number);
        for (Map<String, Object> n : Data.where(data, "notifications", "member", member.get("id"))) {
            if (type != null && !type.isEmpty() && !type.equals(Data.str(n.get("type")))) continue;
            rows.add(Data.omit(n, "member"));
        }
        rows.sort(Comparator.comparing((Map<String, Object> n) -> String.valueOf(n.get("created_at"))).reversed());
        List<Map<String, Object>> page = Data.page(rows, Data.num(call.param("offset"), 0), Data.num(call.param("limit"), 20));
        return ok(Data.obj("notification", page, "total", rows.size()));
    }

    /** One notification, now read. */
    private static Map<String, Object> notification(Call call, Map<String, Object> member, Map<String, Object> data) {
        Map<String, Object> n = Data.first(data, "notifications", "id", call.param("notification_id"));
        if (n == null || !String.valueOf(n.get("member")).equals(String.valueOf(member.get("id")))) {
            return error(7085, message(data, "not_found"));
        }
        n.put("unread", false);
        long unread = 0;
        for (Map<String, Object> other : Data.where(data, "notifications", "member", member.get("id"))) {
            if (Data.bool(other.get("unread"))) unread++;
        }
        List<Object> list = new ArrayList<>();
        list.add(Data.omit(n, "member"));
        return ok(Data.obj("notifications", list, "unread_count", unread));
    }

    static Map<String, Object> copy(Map<String, Object> row) {
        return new LinkedHashMap<>(row);
    }
}
