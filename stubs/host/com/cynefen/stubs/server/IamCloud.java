// Stand-in for the identity service (/iam/) and the machine-to-machine token endpoint it trusts (/m2m/).
package com.cynefen.stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * m2m/oauth/token: client_credentials grant for the IAM audience. iam/tokens/alt/validate: whether a
 * token came from the alternative sign-in page for the app's client. iam/acctmgmt/administrators/
 * migration/status: a control-lock user's migration to Auth0, for an M2M Bearer token.
 */
final class IamCloud implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) {
        CloudServer.serve(exchange, this::route);
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!exchange.getRequestMethod().equals("POST")) {
            CloudServer.send(exchange, 405, CloudServer.object("message", "Method not allowed"));
        } else if (path.equals("/m2m/oauth/token")) {
            m2mToken(exchange);
        } else if (path.equals("/iam/tokens/alt/validate")) {
            validate(exchange);
        } else if (path.equals("/iam/acctmgmt/administrators/migration/status")) {
            migrationStatus(exchange);
        } else {
            CloudServer.send(exchange, 404, CloudServer.object("message", "Not found"));
        }
    }

    private void m2mToken(HttpExchange exchange) throws IOException {
        JsonObject request = CloudServer.body(exchange);
        JsonObject client = CloudServer.settings().getAsJsonObject("m2mClient");
        String grantType = CloudServer.string(request, "grant_type");
        String audience = CloudServer.string(request, "audience");
        if (request == null || grantType == null) {
            CloudServer.send(exchange, 400, CloudServer.object("error", "invalid_request", "error_description", "Missing required parameter: grant_type"));
        } else if (!grantType.equals("client_credentials")) {
            CloudServer.send(exchange, 400, CloudServer.object("error", "unsupported_grant_type", "error_description", "Unsupported grant type: " + grantType));
        } else if (!client.get("id").getAsString().equals(CloudServer.string(request, "client_id"))
                || !client.get("secret").getAsString().equals(CloudServer.string(request, "client_secret"))) {
            CloudServer.send(exchange, 401, CloudServer.object("error", "access_denied", "error_description", "Unauthorized"));
        } else if (!client.get("audience").getAsString().equals(audience)) {
            CloudServer.send(exchange, 403, CloudServer.object("error", "access_denied", "error_description", "Service not enabled within domain: " + audience));
        } else {
            String token = CloudServer.randomToken();
            CloudServer.remember(token, CloudServer.M2M, client.get("id").getAsString());
            JsonObject response = CloudServer.object("access_token", token, "scope", "read:administrators", "token_type", "Bearer");
            response.addProperty("expires_in", CloudServer.accessTokenLifetimeSeconds);
            CloudServer.send(exchange, 200, response);
        }
    }

    private void validate(HttpExchange exchange) throws IOException {
        JsonObject request = CloudServer.body(exchange);
        CloudServer.Token token = CloudServer.token(CloudServer.string(request, "token"), CloudServer.ALTERNATIVE);
        if (!CloudServer.settings().get("appClientId").getAsString().equals(CloudServer.string(request, "clientId"))) {
            CloudServer.sendText(exchange, 401, "text/plain", "Invalid client id");
        } else if (token == null) {
            CloudServer.sendText(exchange, 401, "text/plain", "Invalid token");
        } else if (token.expired()) {
            CloudServer.sendText(exchange, 401, "text/plain", "Token expired");
        } else {
            CloudServer.sendText(exchange, 204, null, null);
        }
    }

    private void migrationStatus(HttpExchange exchange) throws IOException {
        CloudServer.Token token = CloudServer.token(CloudServer.credential(exchange, "Bearer"), CloudServer.M2M);
        if (token == null || token.expired()) {
            CloudServer.send(exchange, 401, CloudServer.object("code", "iam.unauthorized", "message",
                    token == null ? "Invalid bearer token" : "Bearer token expired"));
            return;
        }
        String name = CloudServer.string(CloudServer.body(exchange), "onairUsername");
        JsonObject user = OnAirCloud.user(name);
        if (user == null) {
            CloudServer.send(exchange, 404, CloudServer.object("code", "iam.onair.missing.administrator",
                    "message", "No OnAir administrator named " + name));
            return;
        }
        JsonObject response = CloudServer.object("username", user.get("username").getAsString(), "email", user.get("email").getAsString());
        response.add("migratedToAuth0", user.get("migratedToAuth0"));
        response.add("emailVerifiedInAuth0", user.get("emailVerifiedInAuth0"));
        CloudServer.send(exchange, 200, response);
    }
}
