package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replaces every server the app calls (main API, Retrofit API, CMS, Remote Config, auto-suggest,
 * analytics, Pitari, the sign-in service) with one HTTPS server on 127.0.0.1:443. It answers by
 * the request's Host header and path from the data in stubs/server/data.json, which it holds in
 * memory and changes on writes.
 *
 * System properties: stubs.data (data file, default stubs/server/data.json), stubs.keystore
 * (PKCS12 key store made by stubs/server/make-keystore.sh, default target/stubs/stubs.p12),
 * stubs.storepass (default changeit), stubs.port (default 443).
 *
 * The running server and its data are kept in the JVM's system properties (JDK objects only), so
 * that start() called from any class loader (Robolectric gives each sandbox its own) finds the same
 * server and the same data.
 */
public final class StubServer {
    private static final String SHARED = "stubs.server.shared";

    /** { "server": HttpsServer, "data": Map, "requests": List } */
    private final Map<String, Object> shared;

    private StubServer(Map<String, Object> shared) {
        this.shared = shared;
    }

    /**
     * Starts the server once per JVM; later calls return the running one. After stop() it listens
     * again, with the data as the earlier run left it.
     */
    @SuppressWarnings("unchecked")
    public static StubServer start() {
        synchronized (System.class) {
            Map<String, Object> shared = (Map<String, Object>) System.getProperties().get(SHARED);
            if (shared != null && shared.get("server") != null) {
                return new StubServer(shared);
            }
            StubServer stubs;
            if (shared == null) {
                shared = new LinkedHashMap<>();
                stubs = new StubServer(shared);
                shared.put("data", stubs.load());
                shared.put("requests", new ArrayList<>());
            } else {
                stubs = new StubServer(shared);
            }
            try {
                shared.put("server", stubs.listen());
            } catch (Exception e) {
                throw new IllegalStateException("stubs server could not start", e);
            }
            System.getProperties().put(SHARED, shared);
            return stubs;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer stubs = start();
        HttpsServer server = (HttpsServer) stubs.shared.get("server");
        System.out.println("stubs server on https://" + server.getAddress().getAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + " for " + stubs.hosts().size() + " hosts; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    /** The live data (the data file's tree as changed by writes); lock it while reading it. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> data() {
        return (Map<String, Object>) shared.get("data");
    }

    /** The requests served so far, oldest first: "METHOD host/path" each. */
    @SuppressWarnings("unchecked")
    public List<String> requests() {
        List<String> requests = (List<String>) shared.get("requests");
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Puts the data back as the data file has it and forgets the requests served. */
    @SuppressWarnings("unchecked")
    public void reset() {
        Map<String, Object> data = data();
        synchronized (data) {
            data.clear();
            data.putAll(load());
        }
        List<String> requests = (List<String>) shared.get("requests");
        synchronized (requests) {
            requests.clear();
        }
    }

    /** Stops listening (the app then finds its servers unreachable); the data is kept for start(). */
    public void stop() {
        synchronized (System.class) {
            HttpsServer server = (HttpsServer) shared.remove("server");
            if (server != null) {
                server.stop(0);
            }
        }
    }

    private Map<String, Object> load() {
        Path file = Path.of(System.getProperty("stubs.data", "stubs/server/data.json"));
        try {
            return Data.map(Json.parse(dated(Files.readString(file))));
        } catch (IOException e) {
            throw new IllegalStateException("stubs data file " + file.toAbsolutePath() + " unreadable", e);
        }
    }

    /**
     * The data is written as of 2026-12-14: each date in {@code text} (yyyy-MM-dd or yyyy/MM/dd) moves by the
     * days from then to today in Japan, so that what is to come in the data stays to come.
     */
    public static String dated(String text) {
        long days = ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 14), LocalDate.now(ZoneId.of("Asia/Tokyo")));
        Matcher date = Pattern.compile("\\b(20[2-9]\\d)([-/])(\\d\\d)\\2(\\d\\d)(?![0-9])").matcher(text);
        StringBuilder out = new StringBuilder();
        while (date.find()) {
            String separator = date.group(2);
            LocalDate moved = LocalDate.parse(date.group(1) + "-" + date.group(3) + "-" + date.group(4)).plusDays(days);
            date.appendReplacement(out, moved.format(DateTimeFormatter.ofPattern("yyyy" + separator + "MM" + separator + "dd")));
        }
        return date.appendTail(out).toString();
    }

    private HttpsServer listen() throws Exception {
        char[] password = System.getProperty("stubs.storepass", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs/stubs.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        // The JVM's preferred TLS provider, the one its clients use too: under Robolectric that is
        // Conscrypt, whose EC parameters the JDK's own TLS classes can't initialise with.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // Initialises the provider's TLS classes now, under the providers installed now.
        tls.createSSLEngine();

        InetSocketAddress address = new InetSocketAddress(bindAddress(), Integer.getInteger("stubs.port", 443));
        HttpsServer server = HttpsServer.create(address, 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stubs-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    /**
     * The loopback address the JVM's hosts file (jdk.net.hosts.file) gives the app's hosts, so the
     * server is where the app looks; 127.0.0.1 without such a file (no name is looked up then).
     */
    private InetAddress bindAddress() throws IOException {
        if (System.getProperty("jdk.net.hosts.file") != null) {
            for (String host : hosts().keySet()) {
                try {
                    InetAddress address = InetAddress.getByName(host);
                    if (address.isLoopbackAddress()) return address;
                } catch (UnknownHostException e) {
                    // not in the hosts file: try the next
                }
            }
        }
        return InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
    }

    /** host -> service name, from the data's "hosts" section. */
    private Map<String, String> hosts() {
        Map<String, String> hosts = new LinkedHashMap<>();
        Map<String, Object> data = data();
        synchronized (data) {
            for (Map.Entry<String, Object> service : Data.map(data.get("hosts")).entrySet()) {
                for (Object host : Data.list(service.getValue())) {
                    hosts.put(String.valueOf(host), service.getKey());
                }
            }
        }
        return hosts;
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        Call call = null;
        try {
            call = new Call(exchange);
            List<String> requests = (List<String>) shared.get("requests");
            synchronized (requests) {
                requests.add(call.method + " " + call.host + "/" + call.path);
            }
            String service = hosts().get(call.host);
            Map<String, Object> data = data();
            synchronized (data) {
                reply = Faults.check(data, service, call);
                if (reply == null) {
                    reply = route(service, call, data);
                }
            }
            if (reply == Faults.DROP) {
                // as if the server were unreachable: the connection closes without an answer
                exchange.close();
                return;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, Data.obj("error", String.valueOf(e)));
        }
        byte[] body = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Reply route(String service, Call call, Map<String, Object> data) {
        if (service == null) {
            return Reply.json(404, Data.obj("error", "no stub for host " + call.host));
        }
        switch (service) {
            case "remote_config": return Cms.remoteConfig(call, data);
            case "cms": return Cms.serve(call, data);
            case "gateway": return Cms.gateway(call, data);
            case "api": return Api.serve(call, data);
            case "rat": return Tracking.rat(call, data);
            case "pitari": return Tracking.pitari(call, data);
            case "login": return Login.serve(call, data);
            // Every page of a web host answers 200 with a placeholder that only names the host and
            // path, whatever the path is.
            case "web": return Reply.html(200, "<html><head><title>" + call.host + "/" + call.path
                    + "</title></head><body><h1>" + call.host + "/" + call.path + "</h1></body></html>");
            default: return Reply.json(404, Data.obj("error", "unknown service " + service));
        }
    }

    /** One request: host without port, path without the leading slash, query and form fields. */
    public static final class Call {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;
        public final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            query = fields(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded") ? fields(body) : new LinkedHashMap<>();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A form field, else a query field, else null. */
        public String param(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        public String cookie(String name) {
            List<String> cookies = exchange.getRequestHeaders().get("Cookie");
            if (cookies != null) {
                for (String header : cookies) {
                    for (String pair : header.split(";")) {
                        String[] kv = pair.trim().split("=", 2);
                        if (kv.length == 2 && kv[0].equals(name)) return kv[1].replaceAll("^\"|\"$", "");
                    }
                }
            }
            return null;
        }

        private static Map<String, String> fields(String encoded) {
            Map<String, String> fields = new LinkedHashMap<>();
            if (encoded == null || encoded.isEmpty()) return fields;
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            return fields;
        }
    }

    /** An answer: status, body and its type, extra headers. */
    public static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        Reply(int status, String body, String contentType) {
            this(status, body.getBytes(StandardCharsets.UTF_8), contentType);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        static Reply json(int status, Object value) {
            return new Reply(status, Json.write(value), "application/json; charset=utf-8");
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply html(int status, String html) {
            return new Reply(status, html, "text/html; charset=utf-8");
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
