package stubs;

import java.util.Map;

import stubs.StubServer.Call;
import stubs.StubServer.Reply;

/** Replaces the analytics (RAT) events endpoint and the Pitari feature endpoint. */
final class Tracking {
    private Tracking() {
    }

    static Reply rat(Call call, Map<String, Object> data) {
        return Reply.json(404, Data.obj("error", "no stub for " + call.path));
    }

    static Reply pitari(Call call, Map<String, Object> data) {
        return Reply.json(404, Data.obj("error", "no stub for " + call.path));
    }
}
