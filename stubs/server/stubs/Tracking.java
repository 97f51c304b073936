package stubs;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import stubs.StubServer.Call;
import stubs.StubServer.Reply;

/**
 * Replaces the analytics (RAT) endpoint and the Pitari feature endpoint. RAT: a GET gives the "rp"
 * cookie (kept if the request has one); a POST "cpkg_none=[events...]" stores each event in the
 * data's "rat_events" with the rp cookie it came with. Pitari: a GET whose orgId, time and hash =
 * SHA-1(shared secret + time) (headers or query parameters) match the data's "pitari" (org_id,
 * shared_secrets) and that carries the Rp cookie ("cookie" parameter "Rp=..." or a Cookie header)
 * gets the data's experiments (those of status TESTING only when its status asks for them); else
 * 401 / 400 with {status, error, message}.
 */
final class Tracking {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Tracking() {
    }

    static Reply rat(Call call, Map<String, Object> data) {
        String rp = call.cookie("rp");
        if (rp == null) {
            byte[] bytes = new byte[16];
            RANDOM.nextBytes(bytes);
            rp = HexFormat.of().formatHex(bytes);
        }
        String cookie = "rp=" + rp + "; Path=/; Max-Age=31536000";
        if (call.method.equals("GET")) {
            return Reply.json(Data.obj("status", "ok")).header("Set-Cookie", cookie);
        }
        String body = call.body;
        if (body.startsWith("cpkg_none=")) body = body.substring("cpkg_none=".length());
        if (body.startsWith("%5B") || body.startsWith("%5b")) body = URLDecoder.decode(body, StandardCharsets.UTF_8);
        List<Object> events;
        try {
            events = Data.list(Json.parse(body));
        } catch (IllegalArgumentException e) {
            return Reply.json(400, Data.obj("status", "400", "error", "Bad Request", "message", e.getMessage()));
        }
        for (Object event : events) {
            Map<String, Object> stored = Data.map(event);
            stored.put("_rp", rp);
            stored.put("_received_at", Api.now(data));
            Data.add(data, "rat_events", stored);
        }
        return Reply.json(Data.obj("status", "ok", "received", events.size())).header("Set-Cookie", cookie);
    }

    /** A request value the SDK may send as a header or as a query parameter. */
    private static String either(Call call, String name) {
        String header = call.header(name);
        return header != null ? header : call.query.get(name);
    }

    static Reply pitari(Call call, Map<String, Object> data) {
        Map<String, Object> pitari = Data.map(data.get("pitari"));
        String orgId = either(call, "orgId");
        if (orgId == null || !orgId.equals(Data.str(pitari.get("org_id")))) {
            return Reply.json(401, Data.obj("status", "401", "error", "Unauthorized", "message", "unknown orgId"));
        }
        String time = either(call, "time");
        String hash = either(call, "hash");
        boolean signed = false;
        for (Object secret : Data.list(pitari.get("shared_secrets"))) {
            if (time != null && sha1(secret + time).equalsIgnoreCase(String.valueOf(hash))) signed = true;
        }
        if (!signed) {
            return Reply.json(401, Data.obj("status", "401", "error", "Unauthorized", "message", "hash mismatch"));
        }
        String cookie = call.query.containsKey("cookie") ? call.query.get("cookie") : "Rp=" + (call.cookie("Rp") == null ? "" : call.cookie("Rp"));
        if (!cookie.startsWith("Rp=") || cookie.length() <= 3) {
            return Reply.json(400, Data.obj("status", "400", "error", "Bad Request", "message", "Rp cookie missing"));
        }
        boolean testing = "TESTING".equals(either(call, "status"));
        List<Object> experiments = new ArrayList<>();
        for (Map<String, Object> experiment : Data.table(pitari, "experiments")) {
            if ("TESTING".equals(experiment.get("status")) && !testing) continue;
            experiments.add(Data.omit(experiment, "status"));
        }
        return new Reply(200, Json.write(experiments), "application/json; charset=utf-8");
    }

    static String sha1(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
