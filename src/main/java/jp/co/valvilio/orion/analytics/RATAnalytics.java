/*
 * Sends analytics events through RatTracker, one static method per event kind. Each method fills a
 * fresh HashMap using the shared key constants (ssc, pgn, msg, etype, compid, ev), with fixed
 * values for the screen and outcome and caller values where they vary. It then passes the map and
 * an event name to RatTracker.createEvent and sends the event at once. The tracking methods are
 * static and keep no state, so calls can come in any order.
 */
package jp.co.valvilio.orion.analytics;

import com.valvilio.tech.mobile.analytics.RatTracker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RATAnalytics {
    /**
     * Created lazily by getInstance; the static tracking methods never read it.
     */
    public static RATAnalytics instance;
    private static final String EV = "ev";
    private static final String MSG = "msg";
    private static final String PGN = "pgn";
    private static final String COMP_ID = "compid";
    private static final String SSC = "ssc";
    private static final String ETYPE = "etype";

    public static RATAnalytics getInstance() {
        if (instance == null) {
            instance = new RATAnalytics();
        }
        return instance;
    }

    /**
     * Both the event name and the etype value are "pv". The caller supplies ssc and pgn.
     */
    public static void trackPageView(String ssc, String page_name) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(SSC, ssc);
        params.put(PGN, page_name);
        params.put(ETYPE, "pv");
        RatTracker.createEvent("pv", params).send();
    }
    /**
     * The caller picks the event name. Unlike trackPageView, no etype is set.
     */
    public static void trackCustomEvent(String msg, String ssc, String page_name, String eventName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(SSC, ssc);
        params.put(MSG, msg);
        params.put(PGN, page_name);
        RatTracker.createEvent(eventName,params).send();
    }
    public static void trackSendSms(String errorMsg, boolean isSuccess) {
        HashMap<String, Object> params = new HashMap<>();
        // On success msg is a fixed marker string and errorMsg is ignored. On failure msg carries
        // the caller's errorMsg.
        if (isSuccess) {
            params.put(SSC, "send_sms_success");
            params.put(MSG, "send_sms_success_msg");
        } else {
            params.put(SSC, "send_sms_failure");
            params.put(MSG, errorMsg);
        }
        params.put(PGN,"send_sms");
        RatTracker.createEvent("send_sms_call", params).send();
    }
    public static void trackTicketReceive(String errorMsg, boolean isSuccess) {
        HashMap<String, Object> params = new HashMap<>();
        if (isSuccess) {
            params.put(SSC, "ticket_receive_success");
            // On success the errorMsg argument is appended as a performance code, so "123" gives
            // "ticket_receive_success_performance_code_123".
            params.put(MSG, "ticket_receive_success_performance_code_" + errorMsg);
        } else {
            params.put(SSC, "ticket_receive_failure");
            params.put(MSG, errorMsg);
        }
        params.put(PGN,"ticket_receive_screen");
        // Sent under the "pv" event name, not a name of its own like the login and SMS events.
        RatTracker.createEvent("pv", params).send();
    }
    public static void trackLogin(String errorMsg, boolean isSuccess) {
        HashMap<String, Object> params = new HashMap<>();
        if (isSuccess) {
            params.put(SSC, "login_success");
            params.put(MSG, "login_success_msg");
        }else{
            params.put(SSC, "login_failure");
            params.put(MSG, errorMsg);
        }
        params.put(PGN,"login");
        RatTracker.createEvent("login_call", params).send();
    }
    /**
     * Only failures are tracked here. No success variant exists.
     */
    public static void trackOtpFailure(String errorMessage) {

        HashMap<String, Object> params = new HashMap<>();
        params.put(SSC, "verify_otp_failure");
        params.put(MSG,  errorMessage);
        params.put(PGN, "verify_otp");
        RatTracker.createEvent("verify_otp_call", params).send();
    }

    /**
     * A click event whose ev value is a nested JSONObject holding both IDs, while pageName goes
     * under compid. If a put throws, the trace is printed and the event is still sent with
     * whatever the object holds.
     */
    public static void trackEventPerformance(String eventId, String performanceId, String pageName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(SSC, "event_details");
        params.put(PGN, "event_details_widget");
        params.put(ETYPE, "click");
        params.put(COMP_ID, pageName);
        JSONObject obj = new JSONObject();
        try {
            obj.put("performance_id", performanceId);
            obj.put("event_id", eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put(EV, obj);
        RatTracker.createEvent("pv", params).send();
    }

    /**
     * Same as trackEventPerformance but ev holds only event_id.
     */
    public static void trackEventDetail(String eventId, String pageName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(SSC, "event_details");
        params.put(PGN, "event_details_widget");
        params.put(ETYPE, "click");
        params.put(COMP_ID, pageName);
        JSONObject obj = new JSONObject();
        try {
            obj.put("event_id", eventId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put(EV, obj);
        RatTracker.createEvent("pv", params).send();
    }
}
