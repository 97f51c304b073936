package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.StubServer.Call;
import stubs.StubServer.Reply;

/**
 * Replaces the CMS (WordPress "wp-json" API on the host Remote Config's cms_*_backend_end_point
 * names), Firebase Remote Config's fetch endpoint and the search auto-suggest API.
 */
final class Cms {
    private Cms() {
    }

    /** POST v1/projects/{project}/namespaces/firebase:fetch: the data's "remote_config" values. */
    static Reply remoteConfig(Call call, Map<String, Object> data) {
        // Firebase's fetch endpoint checks the request's API key and reads the app instance from
        // the body. This stub reads neither: any POST whose path matches gets every configured
        // value.
        if (!call.method.equals("POST") || !call.path.matches("v1/projects/[^/]+/namespaces/[^/]+:fetch")) {
            return Reply.json(404, Data.obj("error", Data.obj("code", 404, "status", "NOT_FOUND")));
        }
        Map<String, Object> entries = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : Data.map(data.get("remote_config")).entrySet()) {
            entries.put(entry.getKey(), Data.str(entry.getValue()));
        }
        // Firebase can tell a client that the template has not changed since its last fetch, and
        // it sends a template version. Here the state is only UPDATE, or NO_TEMPLATE when the data
        // holds no values, and no version is sent.
        return Reply.json(Data.obj("entries", entries, "state", entries.isEmpty() ? "NO_TEMPLATE" : "UPDATE"));
    }

    static Reply serve(Call call, Map<String, Object> data) {
        if (!call.path.startsWith("wp-json/")) {
            return page(call, data);
        }
        Map<String, Object> config = Data.map(data.get("remote_config"));
        String token = call.header("x-altair-authorization");
        if (token == null || !(token.equals(config.get("cms_prod_header_token")) || token.equals(config.get("cms_stg_header_token")))) {
            return Reply.json(401, Data.obj("code", "rest_forbidden", "message", "bad x-altair-authorization", "data", Data.obj("status", 401)));
        }
        String[] parts = call.path.substring("wp-json/".length()).split("/");
        String route = parts.length >= 2 ? parts[0] + "/" + parts[1] : parts[0];
        String arg = parts.length >= 3 ? parts[2] : null;
        switch (route) {
            case "banners/get": return banners(data);
            case "featured_event/list": return featuredList(data);
            case "featured_event/morelist": return moreList(data, arg);
            case "notices/all": return notices(data, Data.bool(call.query.get("emergency")));
            case "event/details": return eventDetails(data, arg);
            case "stock/getseatstatus": return seatStatus(data, arg);
            case "search/searchtext": return search(data, call.query.get("s"), Data.num(call.query.get("p"), 1));
            default: return Reply.json(404, Data.obj("code", "rest_no_route", "message", "No route for " + call.path, "data", Data.obj("status", 404)));
        }
    }

    /** Banners in their order. */
    private static Reply banners(Map<String, Object> data) {
        List<Map<String, Object>> banners = Data.table(data, "banners");
        banners.sort(Comparator.comparingLong(b -> Data.num(b.get("order"), 0)));
        return Reply.json(Data.obj("status", 200, "banners", banners));
    }

    /** Each genre with its events, genres and events in their order. */
    private static Reply featuredList(Map<String, Object> data) {
        List<Object> genres = new ArrayList<>();
        List<Map<String, Object>> rows = Data.table(data, "genres");
        rows.sort(Comparator.comparingLong(g -> Data.num(g.get("order"), 0)));
        for (Map<String, Object> genre : rows) {
            Map<String, Object> out = Data.pick(genre, "id", "slug", "name", "order");
            out.put("events", eventsOf(data, genre));
            genres.add(out);
        }
        return Reply.json(Data.obj("status", 200, "featured_events", genres));
    }

    /** All events of one genre, named by its slug or id. */
    private static Reply moreList(Map<String, Object> data, String slugOrId) {
        Map<String, Object> genre = Data.first(data, "genres", "slug", slugOrId);
        if (genre == null) genre = Data.first(data, "genres", "id", slugOrId);
        if (genre == null) {
            return Reply.json(Data.obj("status", 404, "featured_events", Data.obj("events", new ArrayList<>())));
        }
        return Reply.json(Data.obj("status", 200, "featured_events", Data.obj("events", eventsOf(data, genre))));
    }

    private static List<Object> eventsOf(Map<String, Object> data, Map<String, Object> genre) {
        List<Map<String, Object>> events = Data.where(data, "events", "genre", genre.get("slug"));
        events.sort(Comparator.comparingLong(e -> Data.num(e.get("order"), 0)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> event : events) {
            out.add(Data.pick(event, "id", "title", "thumbnail", "url", "type", "order", "venue", "date"));
        }
        return out;
    }

    /**
     * Notices grouped by year (newest year first), each notice with its dotted date; with
     * emergency=true only the notices of type "emergency".
     */
    private static Reply notices(Map<String, Object> data, boolean emergency) {
        Map<Long, List<Object>> byYear = new LinkedHashMap<>();
        List<Map<String, Object>> notices = Data.table(data, "notices");
        notices.sort(Comparator.comparing((Map<String, Object> n) -> String.valueOf(n.get("date"))).reversed());
        for (Map<String, Object> notice : notices) {
            if (emergency && !"emergency".equals(notice.get("type"))) continue;
            String date = String.valueOf(notice.get("date"));
            long year = Data.num(date.substring(0, 4), 0);
            Map<String, Object> out = Data.pick(notice, "title", "content", "link", "order", "type");
            out.put("date_formated", date.replace('-', '.'));
            byYear.computeIfAbsent(year, y -> new ArrayList<>()).add(out);
        }
        List<Object> groups = new ArrayList<>();
        byYear.entrySet().stream().sorted(Map.Entry.<Long, List<Object>>comparingByKey().reversed()).forEach(group ->
                groups.add(Data.obj("year", group.getKey(), "formated_year", group.getKey() + "年", "notices", group.getValue())));
        return Reply.json(Data.obj("status", 200, "data", groups));
    }

    /**
     * An event's widgets in their order: the data's own ("title", "image", "free_text", buttons ...)
     * plus "performance_listing" and "performance_calendar" built from its performances.
     */
    private static Reply eventDetails(Map<String, Object> data, String id) {
        Map<String, Object> event = Data.first(data, "events", "id", id);
        if (event == null) {
            return Reply.json(Data.obj("success", false, "submit", true, "status", 404, "errmsg", Api.message(data, "not_found"),
                    "event_id", id, "widgets", new ArrayList<>()));
        }
        List<Map<String, Object>> performances = new ArrayList<>();
        for (Map<String, Object> p : Data.where(data, "event_performances", "event_id", id)) {
            performances.add(Data.omit(p, "event_id", "seat_status", "purchase_link"));
        }
        performances.sort(Comparator.comparing(p -> String.valueOf(p.get("start_date"))));
        List<Map<String, Object>> widgets = new ArrayList<>();
        for (Map<String, Object> widget : Data.table(event, "widgets")) {
            Map<String, Object> out = new LinkedHashMap<>(widget);
            if ("performance_listing".equals(widget.get("name"))) {
                Map<String, Object> listing = new LinkedHashMap<>(Data.map(widget.get("data")));
                listing.put("performances", performances);
                out.put("data", listing);
            } else if ("performance_calendar".equals(widget.get("name"))) {
                Map<String, List<Object>> byDate = new LinkedHashMap<>();
                for (Map<String, Object> p : performances) {
                    byDate.computeIfAbsent(String.valueOf(p.get("start_date")).substring(0, 10), d -> new ArrayList<>()).add(p);
                }
                List<Object> days = new ArrayList<>();
                byDate.forEach((date, list) -> days.add(Data.obj("date", date, "performances", list)));
                Map<String, Object> calendar = new LinkedHashMap<>(Data.map(widget.get("data")));
                calendar.put("calendar", days);
                out.put("data", calendar);
            }
            widgets.add(out);
        }
        widgets.sort(Comparator.comparingLong(w -> Data.num(w.get("order"), 0)));
        return Reply.json(Data.obj("success", true, "submit", true, "status", 200, "errmsg", null, "event_id", id,
                "backend_id", event.get("backend_id"), "widgets", widgets));
    }

    /** The seat status of each performance of an event. */
    private static Reply seatStatus(Map<String, Object> data, String id) {
        List<Object> statuses = new ArrayList<>();
        for (Map<String, Object> p : Data.where(data, "event_performances", "event_id", id)) {
            Map<String, Object> status = Data.map(Data.map(data.get("seat_statuses")).get(String.valueOf(p.get("seat_status"))));
            statuses.add(Data.obj("performance_id", p.get("id"), "status", status.get("label"), "icon", status.get("icon"),
                    "purchase_link", p.get("purchase_link")));
        }
        return Reply.json(Data.obj("event_id", id, "status", statuses.isEmpty() ? 404 : 200, "seat_status", statuses));
    }

    /** Events whose title, venue or keywords contain s (case-insensitive), page p (from 1). */
    private static Reply search(Map<String, Object> data, String text, long page) {
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Map<String, Object> event : Data.table(data, "events")) {
                String haystack = (event.get("title") + " " + event.get("venue") + " " + Data.list(event.get("keywords"))).toLowerCase(Locale.ROOT);
                if (haystack.contains(q)) {
                    found.add(Data.pick(event, "id", "title", "sale_end_date", "venue", "date", "thumbnail", "status", "status_color", "sale_groups"));
                }
            }
        }
        long size = Data.num(data.get("search_page_size"), 10);
        return Reply.json(Data.obj("status", 200, "total_count", found.size(), "page_number", page, "search_text", text == null ? "" : text,
                "events", Data.page(found, (Math.max(page, 1) - 1) * size, size)));
    }

    /** A CMS web page: a notice (notices/{id}) or one of the data's "pages" by path. */
    private static Reply page(Call call, Map<String, Object> data) {
        // WordPress serves the uploaded file itself. Here any upload path ending in .png gets a
        // generated plain 320x180 PNG, with its colour taken from the low byte of the path's hash,
        // so different paths can share a colour. Uploads of other types fall through to the notice
        // and page lookups and end in the 404 page.
        if (call.path.startsWith("wp-content/uploads/") && call.path.endsWith(".png")) {
            return image(call.path);
        }
        String[] parts = call.path.split("/");
        if (parts.length == 2 && parts[0].equals("notices")) {
            Map<String, Object> notice = Data.first(data, "notices", "id", parts[1]);
            if (notice != null) {
                return html(String.valueOf(notice.get("title")), String.valueOf(notice.get("content")));
            }
        }
        Map<String, Object> page = Data.first(data, "pages", "path", call.path.replaceFirst("/$", ""));
        if (page != null) {
            return html(String.valueOf(page.get("title")), String.valueOf(page.get("content")));
        }
        return Reply.html(404, "<html><body>Not found: /" + call.path + "</body></html>");
    }

    /** An uploaded image: a plain 320x180 PNG in a colour taken from its name. */
    private static Reply image(String path) {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Reply(200, png.toByteArray(), "image/png");
    }

    static Reply html(String title, String content) {
        return Reply.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><div>" + content + "</div></body></html>");
    }

    /** The gateway hosts: the search auto-suggest API (and the sign-in SDK's access-token call). */
    static Reply gateway(Call call, Map<String, Object> data) {
        if (call.path.startsWith("gsp-ac/autocomplete/")) {
            return autoSuggest(call, data);
        }
        return Login.serve(call, data);
    }

    /**
     * Event titles and keywords starting with or containing q (case-insensitive), at most h of
     * them, each with the ids of the genres it comes from ("cid"); "cm" names those genres.
     */
    private static Reply autoSuggest(Call call, Map<String, Object> data) {
        String q = call.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        long max = Data.num(call.query.get("h"), 5);
        Map<String, List<Object>> terms = new LinkedHashMap<>();
        if (!q.isEmpty()) {
            for (Map<String, Object> event : Data.table(data, "events")) {
                List<Object> words = new ArrayList<>(Data.list(event.get("keywords")));
                words.add(0, event.get("title"));
                Map<String, Object> genre = Data.first(data, "genres", "slug", event.get("genre"));
                for (Object word : words) {
                    String text = String.valueOf(word);
                    if (text.toLowerCase(Locale.ROOT).contains(q) && (terms.containsKey(text) || terms.size() < max)) {
                        List<Object> cids = terms.computeIfAbsent(text, t -> new ArrayList<>());
                        if (genre != null && !cids.contains(Data.str(genre.get("id")))) cids.add(Data.str(genre.get("id")));
                    }
                }
            }
        }
        List<Object> suggestions = new ArrayList<>();
        terms.forEach((text, cids) -> suggestions.add(Data.obj("terms", text, "cid", cids)));
        Map<String, Object> cm = new LinkedHashMap<>();
        for (Map<String, Object> genre : Data.table(data, "genres")) cm.put(Data.str(genre.get("id")), genre.get("name"));
        return Reply.json(Data.obj("status", "OK", "query", q, "cm", cm, "suggestions", suggestions));
    }
}
