package stubs;

import java.util.Map;

import stubs.StubServer.Call;
import stubs.StubServer.Reply;

/**
 * Replaces the app's main API (Volley form POSTs to EnvironmentService.getUriBuilder()'s host,
 * header x-app-key) and the Retrofit API of networking/TicketsAPI.kt (di/NetworkModule.kt's base
 * URL).
 */
final class Api {
    private Api() {
    }

    static Map<String, Object> error(long errcode, String errmsg) {
        return Data.obj("success", false, "errcode", errcode, "errmsg", errmsg == null ? "error " + errcode : errmsg);
    }

    static Reply serve(Call call, Map<String, Object> data) {
        return Reply.json(404, error(404, "no stub for " + call.path));
    }
}
