// Stand-in for the control-lock cloud: its OAuth token endpoint (/onair/auth/) and its API (/onair/api/).
package com.cynefen.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;

/**
 * Token endpoint: POST oauth/token (Basic client credentials; grant_type password or refresh_token, form-encoded in the body).
 * API, Bearer access token (a JWT of this server, an alternative-page token, or an unexpired outside
 * JWT whose sub or email names a user): sites, access points, the current administrator and the
 * control-lock configuration of an access point. A user sees only the sites of their account.
 */
final class OnAirCloud implements HttpHandler {
    static final String ISSUER = "http://localhost:8090/onair/auth/";
    private static final String CONTROL_LOCK = "Offline Door Lock";

    @Override
    public void handle(HttpExchange exchange) {
        CloudServer.serve(exchange, this::route);
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/onair/auth/")) {
            if (CloudServer.subPath(exchange, "/onair/auth/").equals("oauth/token") && exchange.getRequestMethod().equals("POST")) {
                token(exchange);
            } else {
                oauthError(exchange, 404, "not_found", "No such endpoint");
            }
        } else if (path.startsWith("/onair/api/")) {
            JsonObject user = authorize(exchange);
            if (user != null) {
                api(exchange, user, CloudServer.subPath(exchange, "/onair/api/").split("/"));
            }
        } else {
            oauthError(exchange, 404, "not_found", "No such endpoint");
        }
    }

    // ---- oauth/token ----

    private void token(HttpExchange exchange) throws IOException {
        if (!clientAuthenticated(exchange)) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"oauth\"");
            oauthError(exchange, 401, "invalid_client", "Client authentication failed");
            return;
        }
        // As OAuth 2.0 asks, the token request's parameters come in the form-encoded body.
        Map<String, String> params = CloudServer.form(exchange);
        String grantType = params.get("grant_type");
        if ("password".equals(grantType)) {
            String username = params.get("username");
            String password = params.get("password");
            if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                oauthError(exchange, 400, "invalid_request", "Missing username or password");
                return;
            }
            JsonObject user = user(username);
            if (user == null || !password.equals(CloudServer.string(user, "password"))) {
                oauthError(exchange, 400, "invalid_grant", "Bad credentials");
                return;
            }
            String refreshToken = CloudServer.randomToken();
            CloudServer.tokens.put(refreshToken, new CloudServer.Token(CloudServer.ONAIR_REFRESH,
                    user.get("username").getAsString(), Long.MAX_VALUE));
            tokenResponse(exchange, user, refreshToken);
        } else if ("refresh_token".equals(grantType)) {
            String refreshToken = params.get("refresh_token");
            if (refreshToken == null || refreshToken.isEmpty()) {
                oauthError(exchange, 400, "invalid_request", "Missing refresh_token");
                return;
            }
            CloudServer.Token refresh = CloudServer.token(refreshToken, CloudServer.ONAIR_REFRESH);
            JsonObject user = refresh == null ? null : user(refresh.user);
            if (user == null) {
                oauthError(exchange, 400, "invalid_grant", "Invalid refresh token: " + refreshToken);
                return;
            }
            // The refresh token is not rotated: the app keeps the one it had.
            tokenResponse(exchange, user, refreshToken);
        } else {
            oauthError(exchange, 400, "unsupported_grant_type", "Unsupported grant type: " + grantType);
        }
    }

    private boolean clientAuthenticated(HttpExchange exchange) {
        String basic = CloudServer.credential(exchange, "Basic");
        if (basic == null) {
            return false;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(basic), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        JsonObject client = CloudServer.settings().getAsJsonObject("onairClient");
        return decoded.equals(client.get("id").getAsString() + ":" + client.get("secret").getAsString());
    }

    private void tokenResponse(HttpExchange exchange, JsonObject user, String refreshToken) throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("access_token", issueJwt(user, CloudServer.ONAIR_ACCESS));
        response.addProperty("refresh_token", refreshToken);
        response.addProperty("token_type", "bearer");
        response.addProperty("expires_in", CloudServer.accessTokenLifetimeSeconds);
        CloudServer.send(exchange, 200, response);
    }

    /** A JWT access token of a kind for a user, remembered with the access-token lifetime. */
    static String issueJwt(JsonObject user, String kind) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", ISSUER);
        claims.addProperty("sub", user.get("username").getAsString());
        claims.addProperty("email", user.get("email").getAsString());
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + CloudServer.accessTokenLifetimeSeconds);
        claims.addProperty("jti", CloudServer.randomToken());
        String token = CloudServer.jwt(claims);
        CloudServer.remember(token, kind, user.get("username").getAsString());
        return token;
    }

    private static void oauthError(HttpExchange exchange, int status, String error, String description) throws IOException {
        CloudServer.send(exchange, status, CloudServer.object("error", error, "error_description", description));
    }

    // ---- users and tokens ----

    /** The control-lock user whose username or email is the name (any case), or null. */
    static JsonObject user(String name) {
        if (name == null) {
            return null;
        }
        for (JsonElement element : CloudServer.data.getAsJsonObject("controlLock").getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (name.equalsIgnoreCase(CloudServer.string(user, "username")) || name.equalsIgnoreCase(CloudServer.string(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    /** The user of the request's Bearer token, or null after answering 401. */
    private static JsonObject authorize(HttpExchange exchange) throws IOException {
        String bearer = CloudServer.credential(exchange, "Bearer");
        CloudServer.Token token = CloudServer.token(bearer, CloudServer.ONAIR_ACCESS, CloudServer.ALTERNATIVE, CloudServer.OUTSIDE_JWT);
        if (token == null && bearer != null) {
            token = outsideJwt(bearer);
        }
        if (token == null) {
            oauthError(exchange, 401, "invalid_token", "Invalid access token");
            return null;
        }
        if (token.expired()) {
            oauthError(exchange, 401, "token_expired", "Access token expired");
            return null;
        }
        return user(token.user);
    }

    /**
     * An outside JWT (the Auth0 stand-in's) whose sub or email names a user and that carries exp,
     * remembered so that expiring the user's tokens reaches it; null otherwise. Tokens of this
     * server's issuer are never taken this way: unknown ones are forgotten ones.
     */
    private static CloudServer.Token outsideJwt(String bearer) {
        JsonObject claims = CloudServer.jwtPayload(bearer);
        if (claims == null || ISSUER.equals(CloudServer.string(claims, "iss"))) {
            return null;
        }
        JsonObject user = null;
        for (String claim : new String[]{"sub", "email"}) {
            String value = CloudServer.string(claims, claim);
            if (user == null && value != null) {
                user = user(value.substring(value.lastIndexOf('|') + 1));
            }
        }
        JsonElement exp = claims.get("exp");
        if (user == null || exp == null || !exp.isJsonPrimitive() || !exp.getAsJsonPrimitive().isNumber()) {
            return null;
        }
        CloudServer.Token token = new CloudServer.Token(CloudServer.OUTSIDE_JWT, user.get("username").getAsString(), exp.getAsLong() * 1000);
        CloudServer.tokens.put(bearer, token);
        return token;
    }

    // ---- API ----

    private void api(HttpExchange exchange, JsonObject user, String[] parts) throws IOException {
        String method = exchange.getRequestMethod();
        Map<String, String> query = CloudServer.query(exchange);
        JsonArray sites = sites(user);
        if (method.equals("GET") && parts.length == 1 && parts[0].equals("sites")) {
            JsonArray found = new JsonArray();
            for (JsonElement site : sites) {
                if (contains(site, "siteName", query.get("name"))) {
                    found.add(site);
                }
            }
            CloudServer.send(exchange, 200, found);
        } else if (method.equals("GET") && parts.length >= 2 && parts.length <= 3 && parts[0].equals("sites")) {
            JsonObject site = null;
            for (JsonElement element : sites) {
                if (CloudServer.string(element.getAsJsonObject(), "id").equals(parts[1])) {
                    site = element.getAsJsonObject();
                }
            }
            if (site == null) {
                oauthError(exchange, 404, "not_found", "Site " + parts[1] + " not found");
            } else if (parts.length == 2) {
                CloudServer.send(exchange, 200, site);
            } else if (parts[2].equals("access-points")) {
                JsonArray found = new JsonArray();
                for (JsonElement accessPoint : site.getAsJsonArray("accessPoints")) {
                    if (contains(accessPoint, "name", query.get("name"))) {
                        found.add(accessPoint);
                    }
                }
                CloudServer.send(exchange, 200, found);
            } else {
                oauthError(exchange, 404, "not_found", "No such endpoint");
            }
        } else if (method.equals("GET") && parts.length == 2 && parts[0].equals("administrators") && parts[1].equals("current")) {
            CloudServer.send(exchange, 200, user.get("administrator"));
        } else if (parts.length >= 2 && parts[0].equals("access-points")) {
            JsonObject accessPoint = accessPoint(sites, parts[1]);
            String rest = String.join("/", Arrays.copyOfRange(parts, 2, parts.length));
            if (accessPoint == null) {
                oauthError(exchange, 404, "not_found", "Access point " + parts[1] + " not found");
            } else if (method.equals("GET") && rest.isEmpty()) {
                CloudServer.send(exchange, 200, accessPoint);
            } else if (method.equals("POST") && (rest.equals("control-lock/config") || rest.equals("control-lock/config/save"))) {
                JsonObject request = CloudServer.body(exchange);
                if (!CONTROL_LOCK.equals(CloudServer.string(accessPoint, "type"))) {
                    oauthError(exchange, 400, "invalid_request", "Access point " + parts[1] + " is not a control lock");
                } else if (request == null) {
                    oauthError(exchange, 400, "invalid_request", "A JSON object body is required");
                } else if (rest.endsWith("save")) {
                    saveConfig(accessPoint, request);
                    CloudServer.sendText(exchange, 204, null, null);
                } else {
                    CloudServer.send(exchange, 200, config(accessPoint, request));
                }
            } else {
                oauthError(exchange, 404, "not_found", "No such endpoint");
            }
        } else {
            oauthError(exchange, 404, "not_found", "No such endpoint");
        }
    }

    private static JsonArray sites(JsonObject user) {
        for (JsonElement account : CloudServer.data.getAsJsonObject("controlLock").getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("id").equals(user.get("accountId"))) {
                return account.getAsJsonObject().getAsJsonArray("sites");
            }
        }
        return new JsonArray();
    }

    private static JsonObject accessPoint(JsonArray sites, String id) {
        for (JsonElement site : sites) {
            for (JsonElement accessPoint : site.getAsJsonObject().getAsJsonArray("accessPoints")) {
                if (id.equals(CloudServer.string(accessPoint.getAsJsonObject(), "id"))) {
                    return accessPoint.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Whether the member holds the filter, ignoring case; no filter holds everywhere. */
    private static boolean contains(JsonElement object, String key, String filter) {
        String value = CloudServer.string(object.getAsJsonObject(), key);
        return filter == null || filter.isEmpty()
                || (value != null && value.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT)));
    }

    /**
     * The lock's configuration: the request's own fields, then the access point's lock id (a new
     * one when NoTour is not set yet), serial, model, group ids, schedule and two-factor setting.
     */
    private static JsonObject config(JsonObject accessPoint, JsonObject request) {
        JsonObject config = request.deepCopy();
        config.addProperty("accessPointId", accessPoint.get("id").getAsString());
        config.addProperty("controlLockId", controlLockId(accessPoint));
        config.add("controlLockSerialNumber", accessPoint.get("controlLockSerialNumber"));
        config.add("controlLockDeviceType", accessPoint.get("controlLockDeviceType"));
        JsonArray groupIds = new JsonArray();
        for (JsonElement group : accessPoint.getAsJsonArray("controlLockGroups")) {
            groupIds.add(group.getAsJsonObject().get("noTourGroupId"));
        }
        config.add("groupIds", groupIds);
        if (accessPoint.has("schedule")) {
            config.add("schedule", accessPoint.get("schedule"));
        }
        config.add("isTwoFactorEnabled", accessPoint.get("isTwoFactorEnabled"));
        config.addProperty("issuedAt", System.currentTimeMillis() / 1000);
        return config;
    }

    /**
     * Stores what the lock saved; NoTour becomes set (the saved controlLockId, else a new one) and
     * the lock no longer needs an update.
     */
    private static void saveConfig(JsonObject accessPoint, JsonObject saved) {
        accessPoint.add("controlLockConfig", saved);
        JsonElement savedId = saved.get("controlLockId");
        if (accessPoint.get("controlLockId").getAsInt() == 0) {
            boolean given = savedId != null && savedId.isJsonPrimitive() && savedId.getAsJsonPrimitive().isNumber() && savedId.getAsInt() > 0;
            accessPoint.addProperty("controlLockId", given ? savedId.getAsInt() : controlLockId(accessPoint));
        }
        accessPoint.addProperty("isDeviceRequiresUpdate", false);
    }

    /** The access point's lock id, or the next free one (over all accounts) when it has none. */
    private static int controlLockId(JsonObject accessPoint) {
        int id = accessPoint.get("controlLockId").getAsInt();
        if (id != 0) {
            return id;
        }
        int max = 0;
        for (JsonElement account : CloudServer.data.getAsJsonObject("controlLock").getAsJsonArray("accounts")) {
            for (JsonElement site : account.getAsJsonObject().getAsJsonArray("sites")) {
                for (JsonElement other : site.getAsJsonObject().getAsJsonArray("accessPoints")) {
                    max = Math.max(max, other.getAsJsonObject().get("controlLockId").getAsInt());
                }
            }
        }
        return max + 1;
    }
}
