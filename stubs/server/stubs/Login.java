package stubs;

import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubs.StubServer.Call;
import stubs.StubServer.Reply;

/**
 * Replaces the sign-in service of the bundled r10.one.auth SDK (OpenID Connect) and its RAE
 * gateway call. Discovery (.well-known/openid-configuration, cat/api/v1/discovery/configuration);
 * authorize (the browser step: 302 to the redirect URI with a code for the data's
 * sign_in.browser_member, or error=login_required when that is null); token (code + PKCE S256 ->
 * a central refresh token and an id_token with the request's nonce; the client's ephemeral
 * public key r10_cepk is kept); cat/api/v1/batch (artifact requests, whose "Signature" header is
 * checked with Ed25519 against that key: refresh-token rotation, the RA cookie, exchange tokens);
 * revoke; apic/access_token on the gateway host (exchange token -> a member access token that
 * api/rt/login accepts). sign_in.token_error makes the token endpoint answer that OAuth error.
 */
final class Login {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final byte[] WONDER = HexFormat.of().parseHex(
            "16f1f88fea215fa9ac30bb05d3c9058d12cd2f609a84ec1225a3085ed29b69411d81f3c8db5fc005679dbd06ed37021b3290fb0ba6baf8c25b82c8f05fceee6a");

    private Login() {
    }

    static Reply serve(Call call, Map<String, Object> data) {
        String base = "https://" + call.host;
        Map<String, Object> signIn = Data.map(data.get("sign_in"));
        switch (call.path.replaceFirst("/$", "")) {
            case ".well-known/openid-configuration":
                return Reply.json(Data.obj("issuer", base, "authorization_endpoint", base + "/authorize",
                        "token_endpoint", base + "/token", "revocation_endpoint", base + "/revoke", "token_authority_uri", base + "/cat",
                        "scopes_supported", List.of("openid", "profile"), "claims_supported", List.of("iss", "sub", "aud", "name"),
                        "ui_locales_supported", List.of("ja-JP", "en-US")));
            case "cat/api/v1/discovery/configuration":
                return Reply.json(Data.obj("batch_endpoint", base + "/cat/api/v1/batch", "credential_encryption_endpoint", null));
            case "authorize": return authorize(call, data, signIn);
            case "token": return token(call, data, signIn, base);
            case "cat/api/v1/batch": return batch(call, data);
            case "revoke": return revoke(call, data);
            case "apic/access_token": return accessToken(call, data);
            default: return Reply.json(404, Data.obj("error", "not_found", "error_description", "no stub for " + call.path));
        }
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String q(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The browser step, answered at once for the member the data says is signed in there. */
    private static Reply authorize(Call call, Map<String, Object> data, Map<String, Object> signIn) {
        String redirect = call.query.get("redirect_uri");
        String state = call.query.get("state");
        // The authorize request's response_type and code_challenge_method are never read, and no
        // sign-in page is shown: the redirect comes at once. An OpenID Connect provider rejects a
        // request whose response_type is not code.
        if (redirect == null || !Data.list(signIn.get("client_ids")).contains(call.query.get("client_id"))) {
            return Reply.json(400, Data.obj("error", "invalid_client", "error_description", "unknown client"));
        }
        String tail = state == null ? "" : "&state=" + q(state);
        Object member = signIn.get("browser_member");
        if (member == null) {
            return new Reply(302, new byte[0], "text/plain").header("Location", redirect + "?error=login_required" + tail);
        }
        // Codes issued here never expire, and only the used flag stops a second exchange. OAuth
        // 2.0 requires an authorization code to expire shortly after it is issued.
        String code = random(24);
        Data.add(data, "sign_in_codes", Data.obj("code", code, "member", member, "client_id", call.query.get("client_id"),
                "redirect_uri", redirect, "nonce", call.query.get("nonce"), "code_challenge", call.query.get("code_challenge"),
                "scope", call.query.get("scope"), "used", false));
        return new Reply(302, new byte[0], "text/plain").header("Location", redirect + "?code=" + q(code) + tail);
    }

    private static Reply oauthError(String error, String description) {
        return Reply.json(400, Data.obj("error", error, "error_description", description));
    }

    private static Reply token(Call call, Map<String, Object> data, Map<String, Object> signIn, String base) {
        if (signIn.get("token_error") != null) {
            return oauthError(String.valueOf(signIn.get("token_error")), "refused by the data's sign_in.token_error");
        }
        Map<String, Object> code = Data.first(data, "sign_in_codes", "code", call.param("code"));
        if (!"authorization_code".equals(call.param("grant_type")) || code == null || Data.bool(code.get("used"))
                || !String.valueOf(code.get("redirect_uri")).equals(call.param("redirect_uri"))
                || !String.valueOf(code.get("client_id")).equals(call.param("client_id"))) {
            return oauthError("invalid_grant", "unknown or used code");
        }
        String verifier = call.param("code_verifier");
        // The challenge is always checked as S256, whatever method the authorize request named.
        // Under PKCE an absent code_challenge_method means plain, where the verifier must equal
        // the challenge as it stands.
        if (code.get("code_challenge") != null && (verifier == null || !Base64.getUrlEncoder().withoutPadding()
                .encodeToString(sha256(verifier.getBytes(StandardCharsets.US_ASCII))).equals(code.get("code_challenge")))) {
            return oauthError("invalid_grant", "PKCE verification failed");
        }
        byte[] cepk;
        try {
            cepk = Base64.getUrlDecoder().decode(String.valueOf(call.param("r10_cepk")));
        } catch (IllegalArgumentException e) {
            return oauthError("invalid_request", "bad r10_cepk");
        }
        if (cepk.length != 35 || cepk[0] != '1' || cepk[1] != 'a' || cepk[2] != 0) {
            return oauthError("invalid_request", "bad r10_cepk");
        }
        // A code presented twice is only refused here, and the session already made from it stays
        // usable. OAuth 2.0 says the server should also revoke the tokens issued from a code that
        // is used more than once.
        code.put("used", true);
        long now = System.currentTimeMillis() / 1000;
        long lifetime = Data.num(signIn.get("refresh_token_seconds"), 30L * 24 * 3600);
        String refresh = "crt-" + random(24);
        Data.add(data, "sign_in_sessions", Data.obj("refresh_token", refresh, "expires_at", now + lifetime, "member", code.get("member"),
                "client_id", code.get("client_id"), "cepk", Base64.getUrlEncoder().withoutPadding().encodeToString(Arrays.copyOfRange(cepk, 3, 35)),
                "revoked", false));
        Map<String, Object> member = Data.first(data, "members", "id", code.get("member"));
        Map<String, Object> claims = Data.obj("iss", base, "sub", member == null ? String.valueOf(code.get("member")) : member.get("open_id"),
                "aud", code.get("client_id"), "exp", now + 3600, "iat", now, "auth_time", now, "nonce", code.get("nonce"),
                "name", member == null ? null : member.get("full_name"));
        if (claims.get("nonce") == null) claims.remove("nonce");
        return Reply.json(Data.obj("access_token", refresh, "token_type", "Bearer", "expires_in", lifetime,
                "id_token", jwt(claims), "scope", code.get("scope")));
    }

    /** An HS256 JSON web token under a per-JVM key (its signature is checked by nobody but us). */
    private static String jwt(Map<String, Object> claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString(Json.write(Data.obj("alg", "HS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(Json.write(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return head + "." + b64.encodeToString(mac.doFinal(head.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final byte[] KEY = random(32).getBytes(StandardCharsets.US_ASCII);

    private static byte[] sha256(byte[] in) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply batch(Call call, Map<String, Object> data) {
        Map<String, Object> body;
        try {
            body = Data.map(Json.parse(call.body));
        } catch (IllegalArgumentException e) {
            return Reply.json(400, Data.obj("error", "invalid_request"));
        }
        Map<String, Object> grant = Data.map(body.get("grant"));
        Map<String, Object> session = Data.first(data, "sign_in_sessions", "refresh_token", grant.get("value"));
        long now = System.currentTimeMillis() / 1000;
        if (session == null || Data.bool(session.get("revoked")) || Data.num(session.get("expires_at"), 0) < now
                || !"token::refresh".equals(grant.get("type"))) {
            return Reply.json(401, Data.obj("error", "invalid_grant"));
        }
        String signatureError = checkSignature(call, session);
        if (signatureError != null) {
            return Reply.json(401, Data.obj("error", "invalid_signature", "error_description", signatureError));
        }
        Map<String, Object> artifacts = new LinkedHashMap<>();
        for (Map.Entry<String, Object> request : Data.map(body.get("artifacts")).entrySet()) {
            switch (request.getKey()) {
                case "token::refresh": {
                    String next = "crt-" + random(24);
                    session.put("refresh_token", next);
                    artifacts.put("token::refresh", Data.obj("token", next, "expire_at", ISO.format(Instant.ofEpochSecond(Data.num(session.get("expires_at"), now)))));
                    break;
                }
                case "cookie::ra": {
                    String cookie = "ra-" + random(18);
                    Data.add(data, "ra_cookies", Data.obj("cookie", cookie, "member", session.get("member"),
                            "service_id", Data.map(request.getValue()).get("service_id")));
                    artifacts.put("cookie::ra", Data.obj("cookie", cookie));
                    break;
                }
                case "tokens::exchange": {
                    List<Object> tokens = new ArrayList<>();
                    for (Object spec : Data.list(request.getValue())) {
                        String token = "ext-" + random(24);
                        long expires = now + 300;
                        Data.add(data, "exchange_tokens", Data.obj("token", token, "member", session.get("member"), "audience",
                                Data.map(spec).get("audience"), "scope", Data.map(spec).get("scope"), "expires_at", expires));
                        tokens.add(Data.obj("token", token, "expire_at", ISO.format(Instant.ofEpochSecond(expires))));
                    }
                    artifacts.put("tokens::exchange", tokens);
                    break;
                }
                default:
                    break;
            }
        }
        return Reply.json(Data.obj("artifacts", artifacts, "subjects", List.of(String.valueOf(session.get("member")))));
    }

    /**
     * "Signature 1a.{client}.{x}.{nonce}.{hex time}.{sig}": x must be the session's key, the time
     * within 5 minutes, sig an Ed25519 signature of WONDER + SHA-512(the signed request).
     */
    private static String checkSignature(Call call, Map<String, Object> session) {
        String header = call.header("Authorization");
        if (header == null || !header.startsWith("Signature ")) return "no signature";
        String[] parts = header.substring("Signature ".length()).split("\\.");
        if (parts.length != 6 || !parts[0].equals("1a")) return "malformed signature";
        if (!parts[1].equals(session.get("client_id"))) return "wrong client";
        if (!parts[2].equals(session.get("cepk"))) return "unknown key";
        long time = Long.parseLong(parts[4], 16);
        if (Math.abs(System.currentTimeMillis() / 1000 - time) > 300) return "stale signature";
        String separator = String.join(".", Arrays.copyOfRange(parts, 0, 5));
        String query = call.exchange.getRequestURI().getRawQuery();
        String relative = "/" + call.path + "?" + (query == null ? "" : query);
        byte[] bodyBytes = call.body.getBytes(StandardCharsets.UTF_8);
        ByteBuffer message = ByteBuffer.allocate(separator.length() * 4 + relative.length() * 4 + bodyBytes.length + 64)
                .order(ByteOrder.LITTLE_ENDIAN);
        for (String piece : new String[] {separator, "POST", relative, "application/json"}) {
            message.put(piece.getBytes(StandardCharsets.UTF_8)).put((byte) 0);
        }
        message.putLong(bodyBytes.length).putLong(0).put(bodyBytes);
        try {
            byte[] signed = new byte[message.position()];
            message.flip().get(signed);
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(signed);
            byte[] toVerify = new byte[WONDER.length + digest.length];
            System.arraycopy(WONDER, 0, toVerify, 0, WONDER.length);
            System.arraycopy(digest, 0, toVerify, WONDER.length, digest.length);
            byte[] x509 = new byte[44];
            System.arraycopy(HexFormat.of().parseHex("302a300506032b6570032100"), 0, x509, 0, 12);
            System.arraycopy(Base64.getUrlDecoder().decode(parts[2]), 0, x509, 12, 32);
            // The JDK's own Ed25519, whatever providers a Robolectric sandbox put first.
            PublicKey key = KeyFactory.getInstance("Ed25519", "SunEC").generatePublic(new X509EncodedKeySpec(x509));
            Signature verifier = Signature.getInstance("Ed25519", "SunEC");
            verifier.initVerify(key);
            verifier.update(toVerify);
            return verifier.verify(Base64.getUrlDecoder().decode(parts[5])) ? null : "bad signature";
        } catch (Exception e) {
            return "bad signature: " + e;
        }
    }

    private static Reply revoke(Call call, Map<String, Object> data) {
        Map<String, Object> session = Data.first(data, "sign_in_sessions", "refresh_token", call.param("token"));
        if (session != null) session.put("revoked", true);
        return Reply.json(Data.obj());
    }

    /** GET with "Bearer {exchange token}" -> a short-lived member access token for api/rt/login. */
    @SuppressWarnings("unchecked")
    private static Reply accessToken(Call call, Map<String, Object> data) {
        String header = call.header("Authorization");
        Map<String, Object> exchange = header == null ? null : Data.first(data, "exchange_tokens", "token", header.replaceFirst("^Bearer ", ""));
        if (exchange == null || Data.num(exchange.get("expires_at"), 0) < System.currentTimeMillis() / 1000) {
            return Reply.json(401, Data.obj("error", "invalid_token"));
        }
        data.get("exchange_tokens");
        ((List<Object>) data.get("exchange_tokens")).remove(exchange);
        String token = "at-" + random(24);
        Data.add(data, "access_tokens", Data.obj("token", token, "member", exchange.get("member")));
        List<String> scope = new ArrayList<>();
        for (Object s : Data.list(exchange.get("scope"))) scope.add(String.valueOf(s));
        return Reply.json(Data.obj("access_token", token, "expires_in", 300, "scope", String.join(",", scope)));
    }
}
