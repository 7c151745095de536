// Stand-in for the clouds the app calls: one HTTP server on localhost:8090, seeded from stubs/data/cloud.json, state in memory.
package com.cynefen.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The replacement server. Tests and the start command drive it in-process through the static API:
 * {@link #start()}, {@link #stop()}, {@link #reset()} and the setters below. Handlers run one at a
 * time under {@link #LOCK}, as do the API calls, so the state needs no other guard.
 */
public final class CloudServer {
    public static final int PORT = 8090;
    static final Object LOCK = new Object();
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Signs the JWTs this server issues; made afresh in each JVM, never stored. */
    private static final byte[] JWT_KEY = randomBytes(32);

    /** One issued (or, for outside JWTs, seen) token. */
    static final class Token {
        final String kind;
        final String user;
        long expiresAt;

        Token(String kind, String user, long expiresAt) {
            this.kind = kind;
            this.user = user;
            this.expiresAt = expiresAt;
        }

        boolean expired() {
            return System.currentTimeMillis() >= expiresAt;
        }
    }

    /** Token kinds. */
    static final String ONAIR_ACCESS = "onair-access", ONAIR_REFRESH = "onair-refresh", ALTERNATIVE = "alternative",
            OUTSIDE_JWT = "outside-jwt", M2M = "m2m", SMART_HOME = "smart-home";

    private static HttpServer server;
    static JsonObject data;
    static final Map<String, Token> tokens = new HashMap<>();
    static long accessTokenLifetimeSeconds;

    private CloudServer() {
    }

    /** Starts the server once per JVM, seeded from the data file; later calls do nothing. */
    public static void start() {
        synchronized (LOCK) {
            if (server != null) {
                return;
            }
            reset();
            try {
                HttpServer created = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
                created.createContext("/onair/", new OnAirCloud());
                IamCloud iam = new IamCloud();
                created.createContext("/iam/", iam);
                created.createContext("/m2m/", iam);
                created.createContext("/smarthome/", new SmartHomeCloud());
                created.createContext("/flags/", exchange -> serve(exchange, CloudServer::flags));
                created.setExecutor(Executors.newSingleThreadExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "cloud-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                created.start();
                server = created;
            } catch (IOException e) {
                throw new IllegalStateException("Port " + PORT + " is taken", e);
            }
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            if (server != null) {
                server.stop(0);
                server = null;
            }
        }
    }

    /**
     * Reloads the seed (system property cynefen.cloud.data, else stubs/data/cloud.json under the
     * working directory) and forgets every token.
     */
    public static void reset() {
        synchronized (LOCK) {
            Path file = Path.of(System.getProperty("cynefen.cloud.data", "stubs/data/cloud.json"));
            try {
                data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file.toAbsolutePath(), e);
            }
            tokens.clear();
            accessTokenLifetimeSeconds = settings().get("accessTokenLifetimeSeconds").getAsLong();
        }
    }

    /** Sets a feature flag as the flags service serves it (a Boolean, Number or String). */
    public static void setFlag(String key, Object value) {
        synchronized (LOCK) {
            data.getAsJsonObject("flags").add(key, GSON.toJsonTree(value));
        }
    }

    /** Lifetime of access tokens issued from now on (control-lock, alternative, M2M, smart-home). */
    public static void setAccessTokenLifetime(long seconds) {
        synchronized (LOCK) {
            accessTokenLifetimeSeconds = seconds;
        }
    }

    /**
     * What the alternative sign-in page issues for a control-lock user (username or email): the
     * token the host puts in the deep link's "code". It is a JWT for the control-lock API too.
     */
    public static String issueAlternativeToken(String user) {
        synchronized (LOCK) {
            JsonObject found = OnAirCloud.user(user);
            if (found == null) {
                throw new IllegalArgumentException("No control-lock user " + user);
            }
            return OnAirCloud.issueJwt(found, ALTERNATIVE);
        }
    }

    /**
     * Expires now every access token of a user of either cloud (username or email): issued ones and
     * outside JWTs already seen. Refresh tokens stay valid.
     */
    public static void expireTokens(String user) {
        synchronized (LOCK) {
            JsonObject onair = OnAirCloud.user(user);
            String name = onair != null ? onair.get("username").getAsString() : user;
            long now = System.currentTimeMillis();
            for (Token token : tokens.values()) {
                if (!token.kind.equals(ONAIR_REFRESH) && (token.user.equalsIgnoreCase(name) || token.user.equalsIgnoreCase(user))) {
                    token.expiresAt = Math.min(token.expiresAt, now);
                }
            }
        }
    }

    /** A copy of the state now (the seed plus the changes), for tests to inspect. */
    public static JsonObject state() {
        synchronized (LOCK) {
            return data.deepCopy();
        }
    }

    // ---- shared by the handlers ----

    interface Route {
        void handle(HttpExchange exchange) throws IOException;
    }

    /** Runs a route under the lock; an unexpected fault answers 500. */
    static void serve(HttpExchange exchange, Route route) {
        try {
            synchronized (LOCK) {
                route.handle(exchange);
            }
        } catch (RuntimeException e) {
            try {
                send(exchange, 500, object("message", "Server error: " + e));
            } catch (IOException ignored) {
                // the client went away
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            exchange.close();
        }
    }

    static JsonObject settings() {
        return data.getAsJsonObject("settings");
    }

    /** The request's path below a context prefix, without a trailing slash. */
    static String subPath(HttpExchange exchange, String prefix) {
        String path = exchange.getRequestURI().getPath().substring(prefix.length());
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    static Map<String, String> query(HttpExchange exchange) {
        return params(exchange.getRequestURI().getRawQuery());
    }

    /** The fields of an application/x-www-form-urlencoded request body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        return params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** The request body as a JSON object, or null when it is empty or not an object. */
    static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The string value of a member, or null when it is missing, null or not a primitive. */
    static String string(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /** The credential after "Bearer " or "Token " in Authorization, or null. */
    static String credential(HttpExchange exchange, String scheme) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, scheme + " ", 0, scheme.length() + 1)) {
            return null;
        }
        String value = header.substring(scheme.length() + 1).trim();
        return value.isEmpty() ? null : value;
    }

    static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        sendText(exchange, status, "application/json", GSON.toJson(json));
    }

    static void sendText(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        if (text == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject object(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    static String randomToken() {
        StringBuilder hex = new StringBuilder();
        for (byte b : randomBytes(20)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Registers a token of a kind for a user, valid for the access-token lifetime. */
    static void remember(String token, String kind, String user) {
        tokens.put(token, new Token(kind, user, System.currentTimeMillis() + accessTokenLifetimeSeconds * 1000));
    }

    /** A token of one of the kinds, or null when it is unknown. */
    static Token token(String value, String... kinds) {
        Token token = value == null ? null : tokens.get(value);
        if (token != null) {
            for (String kind : kinds) {
                if (token.kind.equals(kind)) {
                    return token;
                }
            }
        }
        return null;
    }

    /** An HS256 JWT of the claims. */
    static String jwt(JsonObject claims) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String signingInput = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(JWT_KEY, "HmacSHA256"));
            return signingInput + "." + encoder.encodeToString(mac.doFinal(signingInput.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The payload of a JWT, unverified, or null when the text is no JWT. */
    static JsonObject jwtPayload(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            JsonElement payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return payload.isJsonObject() ? payload.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /** GET flags/{mobileKey}?context=KEY: every flag's value for the context. */
    private static void flags(HttpExchange exchange) throws IOException {
        String mobileKey = subPath(exchange, "/flags/");
        if (!exchange.getRequestMethod().equals("GET")) {
            send(exchange, 405, object("message", "Method not allowed"));
        } else if (!mobileKey.equals(settings().get("flagsMobileKey").getAsString())) {
            send(exchange, 401, object("message", "Unknown mobile key"));
        } else if (query(exchange).getOrDefault("context", "").isEmpty()) {
            send(exchange, 400, object("message", "A context key is required"));
        } else {
            send(exchange, 200, data.getAsJsonObject("flags"));
        }
    }
}
