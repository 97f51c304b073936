package stubs;

import java.util.Map;

import stubs.StubServer.Call;
import stubs.StubServer.Reply;

/** Replaces the sign-in service of the bundled r10.one.auth SDK (OpenID Connect). */
final class Login {
    private Login() {
    }

    static Reply serve(Call call, Map<String, Object> data) {
        return Reply.json(404, Data.obj("error", "no stub for " + call.path));
    }
}
