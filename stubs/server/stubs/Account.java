package stubs;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StubServer.Call;

/**
 * The member endpoints of the stubs main API: login with the sign-in SDK's access token
 * (api/rt/login), SMS codes (send/verify, register and modify), the account details. Codes are
 * kept server-side in the data's "sms_sent" (the data's "sms_code" fixes the code, else it is
 * random); a wrong code is errcode 7003, an invalid number 7002, an expired code 7004, a change
 * not allowed yet 7006.
 */
final class Account {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Account() {
    }

    /** access_token (from the sign-in service's apic/access_token or a member's) -> ts_code. */
    static Map<String, Object> login(Call call, Map<String, Object> data) {
        String accessToken = call.param("access_token");
        Map<String, Object> member = null;
        Map<String, Object> issued = Data.first(data, "access_tokens", "token", accessToken);
        if (issued != null) {
            member = Data.first(data, "members", "id", issued.get("member"));
        }
        if (member == null) {
            member = Data.first(data, "members", "access_token", accessToken);
        }
        if (accessToken == null || accessToken.isEmpty() || member == null) {
            Map<String, Object> out = Api.error(7001, Api.message(data, "login_failed"));
            out.put("result", Data.obj("ts_code", ""));
            return out;
        }
        return Api.ok(Data.obj("ts_code", member.get("ts_code")));
    }

    /** Sends (records) a new code for phone_number; modify=true changes the member's number. */
    static Map<String, Object> sendSms(Call call, Map<String, Object> data, boolean modify) {
        Map<String, Object> member = Api.member(call, data);
        if (member == null || Data.bool(member.get("token_expired"))) {
            return Api.error(7102, Api.message(data, "token_expired"));
        }
        String phone = call.param("phone_number");
        if (phone == null || !phone.replace("-", "").matches("0\\d{9,10}")) {
            return Api.error(7002, Api.message(data, "phone_invalid"));
        }
        phone = phone.replace("-", "");
        if (modify && !Data.bool(member.get("phone_update_eligible"))) {
            return Api.error(7006, Api.message(data, "phone_update_not_eligible"));
        }
        String code = data.containsKey("sms_code") ? Data.str(data.get("sms_code"))
                : String.format("%06d", RANDOM.nextInt(1_000_000));
        long expireSeconds = Data.num(data.get("sms_expire_seconds"), 300);
        Data.add(data, "sms_sent", Data.obj("member", member.get("id"), "phone_number", phone, "pin_code", code,
                "modify", modify, "sent_at_millis", System.currentTimeMillis(), "expire_seconds", expireSeconds, "used", false));
        return Api.ok(Data.obj("expire_time", expireSeconds / 60, "phone_number", phone)); // the app counts minutes
    }

    /** Checks pin_code against the last code sent to phone_number; registers or changes the number. */
    static Map<String, Object> verifySms(Call call, Map<String, Object> data, boolean modify) {
        Map<String, Object> member = Api.member(call, data);
        if (member == null || Data.bool(member.get("token_expired"))) {
            return Api.error(7102, Api.message(data, "token_expired"));
        }
        String phone = call.param("phone_number") == null ? "" : call.param("phone_number").replace("-", "");
        Map<String, Object> sent = null;
        for (Map<String, Object> row : Data.where(data, "sms_sent", "member", member.get("id"))) {
            if (phone.equals(row.get("phone_number")) && Data.bool(row.get("modify")) == modify) sent = row;
        }
        if (sent == null || Data.bool(sent.get("used")) || !String.valueOf(sent.get("pin_code")).equals(call.param("pin_code"))) {
            return Api.error(7003, Api.message(data, "pin_wrong"));
        }
        if (System.currentTimeMillis() - Data.num(sent.get("sent_at_millis"), 0) > Data.num(sent.get("expire_seconds"), 300) * 1000) {
            return Api.error(7004, Api.message(data, "pin_expired"));
        }
        sent.put("used", true);
        member.put("phone_number", phone);
        member.put("phone_updated_at", Api.now(data));
        if (modify) {
            member.put("phone_update_eligible", false);
            return Api.ok(null);
        }
        return Api.ok(Data.obj("login_type", Data.num(member.get("login_type"), 2), "photo_exists", !Data.str(member.get("photo_url") == null ? "" : member.get("photo_url")).isEmpty(),
                "token", member.get("app_token"), "open_id", member.get("open_id")));
    }

    /** api/user/show: the member's account in UserResultModel's shape. */
    static Map<String, Object> user(Map<String, Object> member) {
        List<Object> users = new ArrayList<>();
        users.add(Data.omit(member, "ts_code", "access_token", "app_token", "open_id", "device_tokens", "token_expired",
                "photo_url", "login_type"));
        return Data.obj("id", member.get("id"), "photo_url", member.get("photo_url"), "need_profile",
                member.get("last_name") == null, "sns_link", Data.obj("facebook", false, "twitter", false), "user", users);
    }
}
