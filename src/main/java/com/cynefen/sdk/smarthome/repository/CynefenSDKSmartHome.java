/*
 * Sends sign-in and device requests to the smart-home cloud as JSON POSTs and hands the parsed
 * answers to listeners. Each public method names a path and a body, then gives post an anonymous
 * Reply that parses the text or passes the error on. post enqueues the call on OkHttp's threads
 * and turns the answer into success text or a CynefenError. It then posts the Reply's method
 * through mainHandler. init must run before any request, since post reads the configuration's base
 * URL. The token that login keeps lives on the single shared instance, so every later request from
 * any caller sends it.
 */
package com.cynefen.sdk.smarthome.repository;

import android.os.Handler;
import android.os.Looper;

import com.cynefen.sdk.activitydelegate.CynefenSdkActivityDelegate;
import com.cynefen.sdk.model.CynefenError;
import com.cynefen.sdk.smarthome.model.AddPropertyToDeviceResponse;
import com.cynefen.sdk.smarthome.model.AuthResponse;
import com.cynefen.sdk.smarthome.model.CynefenSDKSmartHomeConfiguration;
import com.cynefen.sdk.smarthome.model.PropertyDevice;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The smart-home cloud for the SDK's callers: sign-in and device commissioning. Listeners are
 * called on the main thread.
 */
public class CynefenSDKSmartHome {
    /**
     * Created when the class loads; getInstance returns this same object, so configuration,
     * delegate and token are shared by all callers.
     */
    public static final CynefenSDKSmartHome instance = new CynefenSDKSmartHome();

    private static final MediaType JSON = MediaType.get("application/json");
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until init sets it; post reads its base URL on every request.
     */
    private CynefenSDKSmartHomeConfiguration configuration;
    /**
     * May stay null, in which case a transport failure is reported only to the Reply.
     */
    private CynefenSdkActivityDelegate delegate;
    /** The session's token after login, sent as "Authorization: Token ...". */
    private String token;

    public static CynefenSDKSmartHome getInstance() {
        return instance;
    }

    /**
     * Must come before the first request; calling it again replaces both fields for all requests
     * that follow.
     */
    public void init(CynefenSDKSmartHomeConfiguration configuration, CynefenSdkActivityDelegate delegate) {
        this.configuration = configuration;
        this.delegate = delegate;
    }

    public void login(String username, String password, ICynefenSDKSmartHome.IOnSHAuthListener listener) {
        // Map.of throws NullPointerException on a null username or password, on the caller's
        // thread, before any request is made.
        post("auth/login", Map.of("email", username, "password", password), new Reply() {
            @Override
            public void onSuccess(String body) {
                AuthResponse response = gson.fromJson(body, AuthResponse.class);
                // The token is stored before the listener runs, so a request the listener starts
                // already carries it. A null parse or a missing token clears it, and later posts
                // go without the Authorization header.
                token = response == null ? null : response.getToken();
                listener.onSuccess(response);
            }

            @Override
            public void onFailed(CynefenError error) {
                listener.onFailed(error);
            }
        });
    }

    public void createUnaffiliatedDevice(String serialNum, String firmwareVersion, String product,
                                         ICynefenSDKSmartHome.IOnCreateUnaffiliatedDeviceListener listener) {
        // Gson leaves null fields out of the JSON by default, so a null argument is simply absent
        // from the body.
        post("devices/unaffiliated", new PropertyDevice(serialNum, firmwareVersion, product), new Reply() {
            @Override
            public void onSuccess(String body) {
                listener.onSuccess(gson.fromJson(body, PropertyDevice.class));
            }

            @Override
            public void onFailed(CynefenError error) {
                listener.onFailed(error);
            }
        });
    }

    /**
     * Links the device with this serial number to a property. The serial becomes part of the path,
     * and the property id is the only body field.
     */
    public void addPropertyToDevice(int propertyId, String serialNum,
                                    ICynefenSDKSmartHome.IOnAddPropertyToDeviceListener listener) {
        post("devices/" + serialNum + "/property", Map.of("property_id", propertyId), new Reply() {
            @Override
            public void onSuccess(String body) {
                listener.onSuccess(gson.fromJson(body, AddPropertyToDeviceResponse.class));
            }

            @Override
            public void onFailed(CynefenError error) {
                listener.onFailed(error);
            }
        });
    }

    /**
     * How post reports back, always on the main thread: the raw body for a 2xx status, otherwise a
     * CynefenError.
     */
    private interface Reply {
        void onSuccess(String body);

        void onFailed(CynefenError error);
    }

    /**
     * POSTs the body as JSON under the configured base URL; a non-2xx answer fails with the
     * server's message (its "message", "detail" or first "non_field_errors" entry) and status.
     */
    private void post(String path, Object body, Reply reply) {
        // The path is appended to the base URL as plain text, so the base must end with a slash.
        // For example, a base of host/api/ plus auth/login gives host/api/auth/login.
        Request.Builder request = new Request.Builder()
                .url(configuration.getBaseUrl() + path)
                .post(RequestBody.create(gson.toJson(body), JSON));
        // Added only after login has stored a token; before that, requests go without
        // authorization.
        if (token != null) {
            request.header("Authorization", "Token " + token);
        }
        // enqueue runs both callbacks on OkHttp's worker threads, which is why each branch posts
        // to mainHandler instead of calling the Reply directly.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every transport failure, whatever its cause, maps to code -4001; the exception
                // itself reaches only the delegate.
                CynefenError error = new CynefenError("The SDK requires an internet connection", -4001);
                if (delegate != null) {
                    delegate.error(error, e);
                }
                mainHandler.post(() -> reply.onFailed(error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full here on the worker thread, so the main thread receives
                // only the finished text.
                String text = response.body() == null ? "" : response.body().string();
                // isSuccessful means a status from 200 to 299. For example, a 400 with
                // {"detail":"x"} fails with CynefenError("x", 400).
                if (response.isSuccessful()) {
                    mainHandler.post(() -> reply.onSuccess(text));
                } else {
                    CynefenError error = new CynefenError(errorMessage(text), response.code());
                    mainHandler.post(() -> reply.onFailed(error));
                }
            }
        });
    }

    /**
     * Tries message, then detail, then the first non_field_errors entry;
     * {"non_field_errors":["bad"]} gives bad. If the text is not a JSON object, the array is empty
     * or the value is not a string, the exception is caught and the whole text is returned.
     */
    private String errorMessage(String text) {
        try {
            JsonObject json = gson.fromJson(text, JsonObject.class);
            for (String key : new String[]{"message", "detail"}) {
                if (json.has(key)) {
                    return json.get(key).getAsString();
                }
            }
            if (json.has("non_field_errors")) {
                return json.getAsJsonArray("non_field_errors").get(0).getAsString();
            }
        } catch (RuntimeException ignored) {
            // not JSON: the text itself
        }
        return text;
    }
}
