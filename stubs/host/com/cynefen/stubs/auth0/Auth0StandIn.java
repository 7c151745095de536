// Stand-in for the Auth0 sign-in service, on this machine over HTTPS (https://localhost:8443/): /authorize with PKCE,
// /oauth/token (authorization code, refresh token), RS256 ID tokens, /.well-known/jwks.json, /userinfo, /v2/logout.
package com.cynefen.stubs.auth0;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The sign-in tenant that Auth0 Android 2.8.0 talks to (com_auth0_domain "localhost:8443", client
 * "cynefen-install-app"). Its users are the control-lock users migrated to Auth0, read from the replacement
 * server's seed ({@link #USER_FILES}). There is no browser
 * here: the login page takes the email and password as the query parameters {@code username} and
 * {@code password}, which the host's browser ({@link Auth0Browser}) adds. Access tokens are RS256 JWTs carrying
 * sub, email and the account claim; they expire after {@link #setAccessTokenLifetime} seconds, or at once with
 * {@link #expireAccessTokens}. Codes are single-use and checked against the PKCE S256 challenge.
 *
 * <p>The key store is made by build-android-res.sh beside the truststore that the JVM trusts, so the JVM runs with
 * {@code -Djavax.net.ssl.trustStore=target/auth0-tls/truststore.p12 -Djavax.net.ssl.trustStorePassword=…}
 * (surefire's argLine); both stores share that password.
 */
public final class Auth0StandIn {
    public static final String DOMAIN_URL = "https://localhost:8443/";
    public static final String CLIENT_ID = "cynefen-install-app";
    public static final String ACCOUNT_ID_CLAIM = "https://cynefen.com/account_id";
    /** The one allowed callback and logout URL: Auth0's https://{domain}/android/{package}/callback for the app. */
    public static final String CALLBACK_URL = DOMAIN_URL + "android/com.cynefen.install/callback";
    /** The replacement server's seed first, then this stand-in's own users; both hold controlLock.users. */
    static final String[] USER_FILES = {"stubs/data/cloud.json"};
    private static final int PORT = 8443;
    private static final int ID_TOKEN_LIFETIME = 36000;

    private static Auth0StandIn running;

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    /** Access token id (jti) to the time it stops being accepted, in epoch milliseconds. */
    private final Map<String, Long> accessTokenExpiry = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final KeyPair signingKey;
    private final String keyId;
    private final ExecutorService executor;
    private final HttpsServer server;
    private volatile int accessTokenLifetime = 600;

    private record User(String username, String email, String password, long accountId) {}

    private record Grant(User user, String redirectUri, String codeChallenge, String nonce, String scope,
                         String audience) {}

    /** Starts the stand-in on localhost:8443, once; later calls return the running one. */
    public static synchronized Auth0StandIn start() throws IOException, GeneralSecurityException {
        if (running == null) {
            running = new Auth0StandIn();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    private Auth0StandIn() throws IOException, GeneralSecurityException {
        loadUsers();
        // A new RSA key pair and key id are made on each start and kept only in memory, so tokens
        // signed before a restart fail the check in accessTokenClaims and match no key in the new
        // JWKS; Auth0 keeps a tenant's signing keys from one request to the next until they are
        // rotated.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        signingKey = generator.generateKeyPair();
        keyId = randomString(12);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "auth0-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Seconds that access tokens issued from now on are accepted. */
    public void setAccessTokenLifetime(int seconds) {
        accessTokenLifetime = seconds;
    }

    /** Makes every access token issued so far expired. */
    public void expireAccessTokens() {
        long now = System.currentTimeMillis();
        // Only the in-memory expiry map changes, not the exp claim signed into each token, so the
        // SDK still sees the tokens as unexpired while /userinfo and isAccessTokenValid reject
        // them; Auth0 has no such call, and its JWT access tokens pass /userinfo until their exp.
        accessTokenExpiry.replaceAll((id, expiry) -> Math.min(expiry, now));
    }

    /** Whether this stand-in issued the access token and it hasn't expired (as /userinfo checks it). */
    public boolean isAccessTokenValid(String token) {
        return accessTokenClaims(token) != null;
    }

    private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword");
        if (trustStore == null || password == null) {
            throw new IllegalStateException("Run the JVM with -Djavax.net.ssl.trustStore=target/auth0-tls/truststore.p12"
                    + " and -Djavax.net.ssl.trustStorePassword (see README: the Auth0 stand-in's certificate)");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(trustStore).resolveSibling("localhost.p12"))) {
            keys.load(in, password.toCharArray());
        }
        // The first TLS provider: under Robolectric that is Conscrypt, with which the JDK's own TLS can't start.
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        context.createSSLEngine(); // sets the provider up now, in case Conscrypt comes first later (JDK TLS then fails)
        return context;
    }

    private void loadUsers() throws IOException {
        for (String name : USER_FILES) {
            Path file = Path.of(name);
            if (!Files.exists(file)) {
                continue;
            }
            JsonObject seed = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            for (JsonElement element : seed.getAsJsonObject("controlLock").getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (user.has("migratedToAuth0") && user.get("migratedToAuth0").getAsBoolean()) {
                    String email = user.get("email").getAsString();
                    users.put(email.toLowerCase(Locale.ROOT), new User(user.get("username").getAsString(), email,
                            user.get("password").getAsString(), user.get("accountId").getAsLong()));
                }
            }
            return;
        }
        throw new FileNotFoundException(String.join(" or ", USER_FILES));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            switch (route) {
                case "GET /authorize" -> authorize(exchange, query);
                case "POST /oauth/token" -> token(exchange, body(exchange));
                case "GET /.well-known/jwks.json" -> sendJson(exchange, 200, jwks());
                case "GET /userinfo" -> userInfo(exchange);
                case "GET /v2/logout" -> logout(exchange, query);
                default -> sendJson(exchange, 404, error("not_found", "Not found: " + route));
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            sendJson(exchange, 500, error("server_error", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /** The login page: answers a right email and password by redirecting to the app's callback with a code. */
    private void authorize(HttpExchange exchange, Map<String, String> query) throws IOException {
        String redirectUri = query.get("redirect_uri");
        if (!CLIENT_ID.equals(query.get("client_id")) || !CALLBACK_URL.equals(redirectUri)) {
            sendPage(exchange, 400, "Callback URL mismatch: unknown client or redirect_uri.");
            return;
        }
        String state = query.get("state");
        if (!"code".equals(query.get("response_type")) || query.get("code_challenge") == null
                || !"S256".equals(query.get("code_challenge_method"))) {
            redirect(exchange, redirectUri, "error", "invalid_request",
                    "error_description", "response_type code with an S256 code_challenge is required", "state", state);
            return;
        }
        // The form is prefilled with the app's "email" parameter; the browser types the password.
        String login = query.getOrDefault("username", query.get("email"));
        String password = query.get("password");
        if (login == null || password == null) {
            sendPage(exchange, 200, "Log in: email and password.");
            return;
        }
        User user = users.get(login.toLowerCase(Locale.ROOT));
        if (user == null || !user.password().equals(password)) {
            sendPage(exchange, 401, "Wrong email or password.");
            return;
        }
        String code = randomString(24);
        codes.put(code, new Grant(user, redirectUri, query.get("code_challenge"), query.get("nonce"),
                query.getOrDefault("scope", "openid"), query.get("audience")));
        redirect(exchange, redirectUri, "code", code, "state", state);
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException, GeneralSecurityException {
        if (!CLIENT_ID.equals(form.get("client_id"))) {
            sendJson(exchange, 401, error("access_denied", "Unauthorized"));
            return;
        }
        String grantType = String.valueOf(form.get("grant_type"));
        Grant grant;
        if (grantType.equals("authorization_code")) {
            grant = codes.remove(String.valueOf(form.get("code")));
            if (grant == null || !grant.redirectUri().equals(form.get("redirect_uri"))) {
                sendJson(exchange, 403, error("invalid_grant", "Invalid authorization code"));
                return;
            }
            if (!grant.codeChallenge().equals(s256(form.get("code_verifier")))) {
                sendJson(exchange, 403, error("invalid_grant", "Failed to verify code verifier"));
                return;
            }
        } else if (grantType.equals("refresh_token")) {
            grant = refreshTokens.get(String.valueOf(form.get("refresh_token")));
            if (grant == null) {
                sendJson(exchange, 403, error("invalid_grant", "Unknown or invalid refresh token."));
                return;
            }
            // The app names the account to renew for; it has to be the user's.
            String accountId = form.get("account_id");
            if (accountId != null && !accountId.equals(String.valueOf(grant.user().accountId()))) {
                sendJson(exchange, 403, error("access_denied", "No access to account " + accountId));
                return;
            }
            grant = new Grant(grant.user(), grant.redirectUri(), grant.codeChallenge(), null, grant.scope(),
                    grant.audience());
        } else {
            sendJson(exchange, 403, error("unsupported_grant_type", "Unsupported grant type: " + grantType));
            return;
        }
        sendJson(exchange, 200, tokens(grant, grantType.equals("authorization_code")));
    }

    private Map<String, Object> tokens(Grant grant, boolean newRefreshToken) throws GeneralSecurityException {
        long now = System.currentTimeMillis() / 1000;
        int lifetime = accessTokenLifetime;
        User user = grant.user();
        String tokenId = randomString(16);
        // The access token is always a signed JWT here, even when the grant names no audience;
        // Auth0 returns an opaque access token in that case and a JWT only when an API audience is
        // requested.
        Map<String, Object> access = new LinkedHashMap<>();
        access.put("iss", DOMAIN_URL);
        access.put("sub", "auth0|" + user.username());
        access.put("aud", grant.audience() == null ? List.of(DOMAIN_URL + "userinfo")
                : List.of(grant.audience(), DOMAIN_URL + "userinfo"));
        access.put("iat", now);
        access.put("exp", now + lifetime);
        access.put("azp", CLIENT_ID);
        access.put("scope", grant.scope());
        access.put("jti", tokenId);
        access.put(ACCOUNT_ID_CLAIM, user.accountId());
        access.put("email", user.email());
        accessTokenExpiry.put(tokenId, (now + lifetime) * 1000);

        Map<String, Object> id = new LinkedHashMap<>();
        id.put("iss", DOMAIN_URL);
        id.put("sub", "auth0|" + user.username());
        id.put("aud", CLIENT_ID);
        id.put("iat", now);
        id.put("exp", now + ID_TOKEN_LIFETIME);
        id.put("email", user.email());
        id.put("email_verified", true);
        id.put("nickname", user.username());
        if (grant.nonce() != null) {
            id.put("nonce", grant.nonce());
        }

        Map<String, Object> response = new LinkedHashMap<>();
        response.put("access_token", sign(access));
        response.put("id_token", sign(id));
        response.put("token_type", "Bearer");
        response.put("expires_in", lifetime);
        response.put("scope", grant.scope());
        if (newRefreshToken && grant.scope().contains("offline_access")) {
            String refreshToken = randomString(32);
            refreshTokens.put(refreshToken, grant);
            response.put("refresh_token", refreshToken);
        }
        return response;
    }

    private void userInfo(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject claims = authorization != null && authorization.startsWith("Bearer ")
                ? accessTokenClaims(authorization.substring(7)) : null;
        if (claims == null) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            sendJson(exchange, 401, error("invalid_token", "Invalid or expired access token"));
            return;
        }
        User user = users.get(claims.get("email").getAsString().toLowerCase(Locale.ROOT));
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("sub", claims.get("sub").getAsString());
        profile.put("nickname", user.username());
        profile.put("name", user.email());
        profile.put("email", user.email());
        profile.put("email_verified", true);
        profile.put(ACCOUNT_ID_CLAIM, user.accountId());
        sendJson(exchange, 200, profile);
    }

    private void logout(HttpExchange exchange, Map<String, String> query) throws IOException {
        String returnTo = query.get("returnTo");
        if (returnTo == null) {
            sendPage(exchange, 200, "Signed out.");
        } else if (CLIENT_ID.equals(query.get("client_id")) && CALLBACK_URL.equals(returnTo)) {
            redirect(exchange, returnTo);
        } else {
            sendPage(exchange, 400, "The returnTo URL is not allowed.");
        }
    }

    private Map<String, Object> jwks() {
        RSAPublicKey key = (RSAPublicKey) signingKey.getPublic();
        return Map.of("keys", List.of(Map.of("kty", "RSA", "use", "sig", "alg", "RS256", "kid", keyId,
                "n", base64(unsigned(key.getModulus())), "e", base64(unsigned(key.getPublicExponent())))));
    }

    private String sign(Map<String, Object> claims) throws GeneralSecurityException {
        String header = base64(gson.toJson(Map.of("alg", "RS256", "typ", "JWT", "kid", keyId)).getBytes(UTF_8));
        String content = header + "." + base64(gson.toJson(claims).getBytes(UTF_8));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(signingKey.getPrivate());
        signature.update(content.getBytes(US_ASCII));
        return content + "." + base64(signature.sign());
    }

    /** The claims of a valid access token of this stand-in, else null. */
    private JsonObject accessTokenClaims(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(signingKey.getPublic());
            signature.update((parts[0] + "." + parts[1]).getBytes(US_ASCII));
            if (!signature.verify(Base64.getUrlDecoder().decode(parts[2]))) {
                return null;
            }
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), UTF_8))
                    .getAsJsonObject();
            // Validity comes from the jti's entry in accessTokenExpiry rather than from the exp
            // claim, so a well-signed token whose jti is missing from the map, such as one from
            // before a restart, is rejected just like an expired one.
            Long expiry = claims.has("jti") ? accessTokenExpiry.get(claims.get("jti").getAsString()) : null;
            return expiry != null && expiry > System.currentTimeMillis() ? claims : null;
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private String randomString(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return base64(value);
    }

    private static String s256(String verifier) throws GeneralSecurityException {
        return verifier == null ? null
                : base64(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(US_ASCII)));
    }

    private static String base64(byte[] value) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(value);
    }

    private static byte[] unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private static Map<String, String> error(String code, String description) {
        return Map.of("error", code, "error_description", description);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                values.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), UTF_8),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), UTF_8));
            }
        }
        return values;
    }

    /** A request body: Auth0's SDK posts JSON; a form is read too. */
    private static Map<String, String> body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("application/json")) {
            return form(text);
        }
        Map<String, String> values = new HashMap<>();
        JsonElement json = JsonParser.parseString(text);
        if (json.isJsonObject()) {
            json.getAsJsonObject().entrySet().stream().filter(entry -> entry.getValue().isJsonPrimitive())
                    .forEach(entry -> values.put(entry.getKey(), entry.getValue().getAsString()));
        }
        return values;
    }

    private void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static void sendPage(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = ("<html><body><p>" + text + "</p></body></html>").getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** A 302 to the URI with the given query parameters (name, value, …; null values left out). */
    private static void redirect(HttpExchange exchange, String uri, String... parameters) throws IOException {
        StringBuilder location = new StringBuilder(uri);
        for (int i = 0; i < parameters.length; i += 2) {
            if (parameters[i + 1] != null) {
                location.append(location.indexOf("?") < 0 ? '?' : '&').append(parameters[i]).append('=')
                        .append(URLEncoder.encode(parameters[i + 1], UTF_8));
            }
        }
        exchange.getResponseHeaders().set("Location", location.toString());
        exchange.sendResponseHeaders(302, -1);
    }
}
