// Stand-in for the app's web API servers: one small HTTP server on 127.0.0.1. Each module's
// endpoints are registered by path and answer from the request and from the state kept while the
// server runs, in the {state, stateInfo, resInfo} envelope the app's BaseModel reads (state 0 is
// success). Starting it sets the system property "qbank.server", the one setting that points the
// app's API hosts here.
package com.evdanix.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {

    /** Answers one request: returns the resInfo, or throws Refused for a state-1 answer. */
    public interface Endpoint {
        Object answer(Map<String, String> params) throws Exception;
    }

    /** A refusal the app shows: state 1 (or the given state) with this stateInfo. */
    public static class Refused extends Exception {
        public final int state;

        public Refused(String stateInfo) {
            this(1, stateInfo);
        }

        public Refused(int state, String stateInfo) {
            super(stateInfo);
            this.state = state;
        }
    }

    /** An answer sent as it is, without the envelope. */
    public static final class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    public static final String HOST_PROPERTY = "qbank.server";
    /** Each module's endpoints live in com.evdanix.standin.<module>Endpoints with a static register(StandInServer). */
    private static final String[] MODULES = {"Shell", "Login", "Qbank", "Integral", "Courses", "Notice", "Mock", "AiClass", "Video", "Guide", "Live"};
    private static StandInServer running;

    public final Map<String, Object> state = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final Gson gson = new Gson();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            for (String module : MODULES) {
                try {
                    Class.forName("com.evdanix.standin." + module + "Endpoints")
                            .getMethod("register", StandInServer.class).invoke(null, running);
                } catch (ClassNotFoundException notYet) {
                    // that module's endpoints are not written yet
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Set on every start: a test run in another Robolectric sandbox has its own server.
        System.setProperty(HOST_PROPERTY, running.url());
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers the answer for a path such as "appApi/list" (any host, any method). */
    public StandInServer on(String path, Endpoint endpoint) {
        endpoints.put(path.startsWith("/") ? path.substring(1) : path, endpoint);
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parts(new String(raw, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), params);
        } else if (body.startsWith("{")) {
            params.put("body", body);
        } else {
            parse(body, params);
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        Endpoint endpoint = endpoints.get(path);
        int last = path.lastIndexOf('/');
        if (endpoint == null && last > 0) {
            // a path registered as "a/b/*" answers "a/b/<id>", the id in the "*" parameter
            endpoint = endpoints.get(path.substring(0, last) + "/*");
            params.put("*", path.substring(last + 1));
        }
        int code = 200;
        Map<String, Object> envelope = new LinkedHashMap<>();
        if (endpoint == null) {
            code = 404;
            envelope.put("state", 1);
            envelope.put("stateInfo", "no endpoint " + path);
        } else {
            try {
                Object resInfo = endpoint.answer(params);
                if (resInfo instanceof byte[]) {
                    send(exchange, 200, (byte[]) resInfo);
                    return;
                }
                if (resInfo instanceof Raw) {
                    send(exchange, 200, gson.toJson(((Raw) resInfo).body).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                envelope.put("state", 0);
                envelope.put("stateInfo", "");
                envelope.put("resInfo", resInfo);
            } catch (Refused refused) {
                envelope.put("state", refused.state);
                envelope.put("stateInfo", refused.getMessage());
            } catch (Exception e) {
                code = 500;
                envelope.put("state", -1);
                envelope.put("stateInfo", String.valueOf(e));
            }
        }
        send(exchange, code, gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A multipart form's fields; a file field gives its file name, and NAME.size its length in bytes. */
    private static void parts(String body, String boundary, Map<String, String> into) {
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, part.length() - 2);
            int file = part.indexOf("filename=\"");
            if (file >= 0 && file < split) {
                into.put(field, part.substring(file + 10, part.indexOf('"', file + 10)));
                into.put(field + ".size", String.valueOf(value.length()));
            } else {
                into.put(field, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
