// Stand-in for the smart-home cloud: its REST API (/smarthome/v1/) and the SDK's endpoints (/smarthome/).
package com.cynefen.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Sign-in and password reset answer errors as {"non_field_errors": [...], "errorCode"}; the rest
 * wants "Authorization: Token ..." and answers errors as {"message", "errorCode"}. A user sees the
 * properties of their company, its gateways and the unpaired ones.
 */
final class SmartHomeCloud implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) {
        CloudServer.serve(exchange, this::route);
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = CloudServer.subPath(exchange, "/smarthome/");
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && (path.equals("v1/login") || path.equals("auth/login"))) {
            login(exchange);
            return;
        }
        if (method.equals("POST") && path.equals("v1/password/reset")) {
            resetPassword(exchange);
            return;
        }
        JsonObject user = authorize(exchange);
        if (user == null) {
            return;
        }
        int company = user.get("companyId").getAsInt();
        String[] parts = path.split("/");
        if (method.equals("GET") && path.equals("v1/property")) {
            page(exchange, array("properties", p -> ownedBy(p, company)));
        } else if (method.equals("GET") && parts.length == 3 && path.startsWith("v1/property/")) {
            JsonObject property = property(parts[2], company);
            if (property == null) {
                error(exchange, 404, "Not found.", "4040");
            } else {
                CloudServer.send(exchange, 200, property);
            }
        } else if (method.equals("GET") && path.equals("v1/gateway")) {
            Map<String, String> query = CloudServer.query(exchange);
            String id = query.get("id");
            String property = query.get("property");
            page(exchange, array("gateways", g -> (id == null || id.equals(CloudServer.string(g, "id")))
                    && (property == null || property.equals(CloudServer.string(g, "property_id")))
                    && (ownedBy(g, company) || (id != null && g.get("company_id").isJsonNull()))));
        } else if (method.equals("PUT") && parts.length == 4 && parts[1].equals("gateway") && parts[3].equals("pair")) {
            pair(exchange, parts[2], company);
        } else if (method.equals("DELETE") && parts.length == 5 && parts[1].equals("gateway") && parts[3].equals("property")) {
            unpair(exchange, parts[2], parts[4], company);
        } else if (method.equals("POST") && path.equals("v1/offline/device")) {
            addDevice(exchange, company);
        } else if (method.equals("POST") && path.equals("devices/unaffiliated")) {
            createUnaffiliatedDevice(exchange, user);
        } else if (method.equals("POST") && parts.length == 3 && parts[0].equals("devices") && parts[2].equals("property")) {
            addPropertyToDevice(exchange, parts[1], company);
        } else {
            error(exchange, 404, "Not found.", "4040");
        }
    }

    // ---- sign-in ----

    private void login(HttpExchange exchange) throws IOException {
        JsonObject request = CloudServer.body(exchange);
        String email = CloudServer.string(request, "email");
        String password = CloudServer.string(request, "password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            formError(exchange, "Must include \"email\" and \"password\".", "1000");
            return;
        }
        JsonObject user = user(email);
        if (user == null || !password.equals(CloudServer.string(user, "password"))) {
            formError(exchange, "Unable to log in with provided credentials.", "1001");
            return;
        }
        String token = CloudServer.randomToken();
        CloudServer.remember(token, CloudServer.SMART_HOME, user.get("email").getAsString());
        CloudServer.send(exchange, 200, CloudServer.object("token", token, "firebase_token", CloudServer.randomToken()));
    }

    private void resetPassword(HttpExchange exchange) throws IOException {
        String email = CloudServer.string(CloudServer.body(exchange), "email");
        JsonObject user = user(email);
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            formError(exchange, "Enter a valid email address.", "1002");
        } else if (user == null) {
            formError(exchange, "No account is registered with this email address.", "1003");
        } else {
            user.addProperty("passwordResetRequested", true);
            CloudServer.send(exchange, 200, CloudServer.object("detail", "Password reset e-mail has been sent."));
        }
    }

    private static JsonObject user(String email) {
        for (JsonElement user : CloudServer.data.getAsJsonObject("smartHome").getAsJsonArray("users")) {
            if (email != null && email.equalsIgnoreCase(CloudServer.string(user.getAsJsonObject(), "email"))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user of the request's Token, or null after answering 401. */
    private static JsonObject authorize(HttpExchange exchange) throws IOException {
        CloudServer.Token token = CloudServer.token(CloudServer.credential(exchange, "Token"), CloudServer.SMART_HOME);
        if (token == null) {
            error(exchange, 401, "Invalid token.", "4010");
            return null;
        }
        if (token.expired()) {
            error(exchange, 401, "Access token expired", "4011");
            return null;
        }
        return user(token.user);
    }

    // ---- properties and gateways ----

    /** One page (?page=N, from 1) of the items: {"count","next","previous","results"}. */
    private static void page(HttpExchange exchange, JsonArray items) throws IOException {
        int size = CloudServer.settings().get("pageSize").getAsInt();
        int page;
        try {
            page = Integer.parseInt(CloudServer.query(exchange).getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            page = -1;
        }
        int pages = Math.max(1, (items.size() + size - 1) / size);
        if (page < 1 || page > pages) {
            error(exchange, 404, "Invalid page.", "4040");
            return;
        }
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            results.add(items.get(i));
        }
        JsonObject response = new JsonObject();
        response.addProperty("count", items.size());
        response.addProperty("next", page < pages ? pageUrl(exchange, page + 1) : null);
        response.addProperty("previous", page > 1 ? pageUrl(exchange, page - 1) : null);
        response.add("results", results);
        CloudServer.send(exchange, 200, response);
    }

    /** The request's absolute URL with another page number. */
    private static String pageUrl(HttpExchange exchange, int page) {
        StringBuilder url = new StringBuilder("http://").append(exchange.getRequestHeaders().getFirst("Host"))
                .append(exchange.getRequestURI().getPath()).append("?page=").append(page);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (!pair.startsWith("page=")) {
                    url.append('&').append(pair);
                }
            }
        }
        return url.toString();
    }

    private static JsonArray array(String key, Predicate<JsonObject> filter) {
        JsonArray found = new JsonArray();
        for (JsonElement item : CloudServer.data.getAsJsonObject("smartHome").getAsJsonArray(key)) {
            if (filter.test(item.getAsJsonObject())) {
                found.add(item);
            }
        }
        return found;
    }

    private static boolean ownedBy(JsonObject item, int company) {
        JsonElement owner = item.get("company_id");
        return owner != null && !owner.isJsonNull() && owner.getAsInt() == company;
    }

    private static JsonObject property(String id, int company) {
        JsonArray found = array("properties", p -> ownedBy(p, company) && id.equals(CloudServer.string(p, "id")));
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }

    private static JsonObject gateway(String id) {
        JsonArray found = array("gateways", g -> id.equals(CloudServer.string(g, "id")));
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }

    private static String companyName(int company) {
        JsonArray found = array("companies", c -> c.get("id").getAsInt() == company);
        return found.get(0).getAsJsonObject().get("name").getAsString();
    }

    /** PUT gateway/{id}/pair {"property","company"}: the gateway joins the user's property. */
    private void pair(HttpExchange exchange, String gatewayId, int company) throws IOException {
        JsonObject request = CloudServer.body(exchange);
        String propertyId = CloudServer.string(request, "property");
        String companyId = CloudServer.string(request, "company");
        JsonObject gateway = gateway(gatewayId);
        JsonObject property = propertyId == null ? null : property(propertyId, company);
        if (gateway == null) {
            error(exchange, 404, "Gateway not found.", "4041");
        } else if (property == null) {
            error(exchange, 400, "Property not found.", "4002");
        } else if (!String.valueOf(company).equals(companyId)) {
            error(exchange, 403, "You do not have permission to perform this action.", "4030");
        } else if (!gateway.get("company_id").isJsonNull() && !ownedBy(gateway, company)) {
            error(exchange, 400, "Gateway is paired to another company.", "4003");
        } else {
            gateway.addProperty("company", companyName(company));
            gateway.addProperty("property", property.get("name").getAsString());
            gateway.addProperty("company_id", company);
            gateway.add("property_id", property.get("id"));
            CloudServer.send(exchange, 200, CloudServer.object("message",
                    "Gateway " + gateway.get("serial_num").getAsString() + " paired to " + property.get("name").getAsString() + "."));
        }
    }

    /** DELETE gateway/{g}/property/{p}: the gateway leaves the property and its company. */
    private void unpair(HttpExchange exchange, String gatewayId, String propertyId, int company) throws IOException {
        JsonObject gateway = gateway(gatewayId);
        if (gateway == null || !ownedBy(gateway, company) || !propertyId.equals(CloudServer.string(gateway, "property_id"))) {
            error(exchange, 404, "Gateway is not paired to this property.", "4042");
            return;
        }
        gateway.addProperty("company", "");
        gateway.addProperty("property", "");
        gateway.add("company_id", JsonNull.INSTANCE);
        gateway.add("property_id", JsonNull.INSTANCE);
        CloudServer.sendText(exchange, 204, null, null);
    }

    /** POST offline/device: a Z-Wave device included by a gateway of the user's company. */
    private void addDevice(HttpExchange exchange, int company) throws IOException {
        JsonObject request = CloudServer.body(exchange);
        String gatewayId = CloudServer.string(request, "gateway_id");
        JsonObject gateway = gatewayId == null ? null : gateway(gatewayId);
        JsonElement device = request == null ? null : request.get("device");
        if (gateway == null || !ownedBy(gateway, company)) {
            error(exchange, 400, "Gateway not found or not paired to your company.", "4004");
            return;
        }
        if (device == null || !device.isJsonObject() || CloudServer.string(device.getAsJsonObject(), "node_id") == null) {
            error(exchange, 400, "A device with a node_id is required.", "4005");
            return;
        }
        JsonArray propertyIds = request.has("property_ids") && request.get("property_ids").isJsonArray()
                ? request.getAsJsonArray("property_ids") : new JsonArray();
        for (JsonElement id : propertyIds) {
            if (property(id.getAsString(), company) == null) {
                error(exchange, 400, "Property " + id + " not found.", "4002");
                return;
            }
        }
        int nextId = 1;
        for (JsonElement other : array("gateways", g -> true)) {
            for (JsonElement stored : other.getAsJsonObject().getAsJsonArray("devices")) {
                nextId = Math.max(nextId, stored.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
        JsonObject stored = device.getAsJsonObject().deepCopy();
        stored.addProperty("id", nextId);
        stored.addProperty("gateway_id", gateway.get("id").getAsInt());
        stored.add("property_ids", propertyIds);
        stored.add("installation_metadata", request.get("installation_metadata"));
        JsonArray devices = gateway.getAsJsonArray("devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            // a node included again replaces its old record
            if (devices.get(i).getAsJsonObject().get("node_id").equals(stored.get("node_id"))) {
                devices.remove(i);
            }
        }
        devices.add(stored);
        CloudServer.send(exchange, 201, stored);
    }

    // ---- SDK devices ----

    /** POST devices/unaffiliated {"serial_num","firmware_version","product"}: a new device of no property. */
    private void createUnaffiliatedDevice(HttpExchange exchange, JsonObject user) throws IOException {
        JsonObject request = CloudServer.body(exchange);
        String serial = CloudServer.string(request, "serial_num");
        if (serial == null || serial.isEmpty()) {
            error(exchange, 400, "serial_num is required.", "4006");
        } else if (!array("devices", d -> serial.equals(CloudServer.string(d, "serial_num"))).isEmpty()) {
            error(exchange, 400, "Device with this serial number already exists.", "4007");
        } else {
            JsonObject device = CloudServer.object("serial_num", serial, "firmware_version", CloudServer.string(request, "firmware_version"),
                    "product", CloudServer.string(request, "product"));
            device.add("property_id", JsonNull.INSTANCE);
            device.add("company_id", user.get("companyId"));
            CloudServer.data.getAsJsonObject("smartHome").getAsJsonArray("devices").add(device);
            CloudServer.send(exchange, 201, device);
        }
    }

    /** POST devices/{serial}/property {"property_id"}: the device joins a property of the user's company. */
    private void addPropertyToDevice(HttpExchange exchange, String serial, int company) throws IOException {
        String propertyId = CloudServer.string(CloudServer.body(exchange), "property_id");
        JsonArray devices = array("devices", d -> serial.equals(CloudServer.string(d, "serial_num")) && ownedBy(d, company));
        JsonObject property = propertyId == null ? null : property(propertyId, company);
        if (devices.isEmpty()) {
            error(exchange, 404, "Device not found.", "4043");
        } else if (property == null) {
            error(exchange, 400, "Property not found.", "4002");
        } else {
            devices.get(0).getAsJsonObject().add("property_id", property.get("id"));
            CloudServer.send(exchange, 200, CloudServer.object("message",
                    "Device " + serial + " added to " + property.get("name").getAsString() + "."));
        }
    }

    private static void error(HttpExchange exchange, int status, String message, String code) throws IOException {
        CloudServer.send(exchange, status, CloudServer.object("message", message, "errorCode", code));
    }

    private static void formError(HttpExchange exchange, String message, String code) throws IOException {
        JsonObject error = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(message);
        error.add("non_field_errors", messages);
        error.addProperty("errorCode", code);
        CloudServer.send(exchange, 400, error);
    }
}
