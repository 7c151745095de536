package com.cynefen.sdk.ble;

import com.cynefen.sdk.ble.enums.CharacteristicType;
import com.cynefen.sdk.ble.enums.OperationType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Plain stand-in for the SDK's lock protocol engine (the real lock protocols are proprietary and
 * not served): just enough for CynefenBLEServiceBase to run its exchange with a lock that
 * advertises ADVERTISED_SERVICE_UUID with its id as service data and has SERVICE_UUID holding
 * WRITE_UUID and LISTEN_UUID. Messages are Stlv JSON. Plain JSON over GATT, no cryptography:
 * the phone writes the transaction's credentials; the lock notifies its request, which goes out
 * as REQUEST_EXTERNAL_CREDENTIALS; the answer provided for it is written to the lock; the lock
 * notifies {"accepted": true} (SUCCESS_WITH_RESPONSE, carrying the lock's answer) or
 * {"accepted": false, "message": ...} (FAILED_WITH_RESPONSE, with that message).
 */
public final class CynefenBLE {
    public static final String ADVERTISED_SERVICE_UUID = "6c6f636b-0000-4000-8000-00000000ad00";
    public static final String SERVICE_UUID = "6c6f636b-0000-4000-8000-000000005e00";
    public static final String WRITE_UUID = "6c6f636b-0000-4000-8000-000000005e01";
    public static final String LISTEN_UUID = "6c6f636b-0000-4000-8000-000000005e02";

    private enum State { IDLE, AWAITING_REQUEST, AWAITING_CREDENTIALS, AWAITING_VERDICT }

    private static final Queue<String> messages = new ArrayDeque<>();
    private static State state = State.IDLE;

    private CynefenBLE() {
    }

    public static String getAdvertismentServiceUuids() {
        JsonArray uuids = new JsonArray();
        uuids.add(ADVERTISED_SERVICE_UUID);
        return uuids.toString();
    }

    public static String getBleServiceUuids() {
        JsonObject characteristics = new JsonObject();
        characteristics.addProperty(WRITE_UUID, CharacteristicType.WRITE.name());
        characteristics.addProperty(LISTEN_UUID, CharacteristicType.LISTEN.name());
        JsonObject services = new JsonObject();
        services.add(SERVICE_UUID, characteristics);
        return services.toString();
    }

    /**
     * Starts over with a lock that advertised serviceUuid; refuses other locks and empty
     * credentials.
     */
    public static synchronized boolean startTransaction(String serviceUuid, String jsonCredentials) {
        if (!ADVERTISED_SERVICE_UUID.equalsIgnoreCase(serviceUuid) || jsonCredentials == null || jsonCredentials.isEmpty())
            return false;
        messages.clear();
        messages.add(write(jsonCredentials.getBytes(StandardCharsets.UTF_8)));
        state = State.AWAITING_REQUEST;
        return true;
    }

    public static synchronized void endTransaction() {
        messages.clear();
        state = State.IDLE;
    }

    /**
     * Takes what the lock notified, or the answer to REQUEST_EXTERNAL_CREDENTIALS (given for
     * WRITE_UUID), and queues what comes next. Anything else is ignored.
     */
    public static synchronized void provideResponse(byte[] data, String serviceUuid, String characteristicUuid) {
        boolean fromLock = LISTEN_UUID.equalsIgnoreCase(characteristicUuid);
        if (state == State.AWAITING_REQUEST && fromLock) {
            messages.add(message(OperationType.REQUEST_EXTERNAL_CREDENTIALS, new String(data, StandardCharsets.UTF_8), null));
            state = State.AWAITING_CREDENTIALS;
        } else if (state == State.AWAITING_CREDENTIALS && WRITE_UUID.equalsIgnoreCase(characteristicUuid)) {
            messages.add(write(data));
            state = State.AWAITING_VERDICT;
        } else if (state == State.AWAITING_VERDICT && fromLock) {
            String answer = new String(data, StandardCharsets.UTF_8);
            JsonObject verdict;
            try {
                verdict = new Gson().fromJson(answer, JsonObject.class);
            } catch (RuntimeException e) {
                verdict = null;
            }
            if (verdict == null || !verdict.has("accepted")) {
                messages.add(message(OperationType.FAILED, null, null));
            } else if (verdict.get("accepted").getAsBoolean()) {
                messages.add(message(OperationType.SUCCESS_WITH_RESPONSE, answer, null));
            } else {
                String reason = verdict.has("message") ? verdict.get("message").getAsString() : "The lock refused";
                messages.add(message(OperationType.FAILED_WITH_RESPONSE, answer, reason));
            }
            state = State.IDLE;
        }
    }

    public static synchronized boolean hasNextMessage() {
        return !messages.isEmpty();
    }

    public static synchronized String getNextMessage() {
        return messages.poll();
    }

    private static String write(byte[] bytes) {
        return message(OperationType.WRITE, null, null, bytes);
    }

    private static String message(OperationType type, String requestData, String errorMessage) {
        return message(type, requestData, errorMessage, null);
    }

    private static String message(OperationType type, String requestData, String errorMessage, byte[] bytes) {
        JsonObject stlv = new JsonObject();
        stlv.add("bleManagerData", managerData(type, requestData, errorMessage));
        if (bytes != null) stlv.add("transmitBytes", new Gson().toJsonTree(bytes));
        return stlv.toString();
    }

    private static JsonObject managerData(OperationType type, String requestData, String errorMessage) {
        JsonObject data = new JsonObject();
        data.addProperty("serviceUuid", SERVICE_UUID);
        data.addProperty("characteristicUuid", WRITE_UUID);
        data.addProperty("operationType", type.name());
        data.addProperty("requestData", requestData);
        data.addProperty("errorMessage", errorMessage);
        return data;
    }
}
