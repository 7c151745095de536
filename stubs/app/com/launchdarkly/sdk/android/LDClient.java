// Replacement for LaunchDarkly's Android SDK (not served here): the members the app calls.
// init fetches the context's flags once from the flags service, in the background, and tells the
// listeners which flags changed.
package com.launchdarkly.sdk.android;

import android.app.Application;
import android.net.Uri;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Flags live in a map that one loader thread fills; each lookup reads the map as it stands, so
 * until the load ends, or if it fails, every variation gives its default.
 */
public class LDClient {
    private static volatile LDClient instance;

    private final Map<String, LDValue> flags = new ConcurrentHashMap<>();
    private final Map<String, List<FeatureFlagChangeListener>> flagListeners = new ConcurrentHashMap<>();
    private final List<LDAllFlagsListener> allFlagsListeners = new CopyOnWriteArrayList<>();

    /**
     * Starts loading the flags and waits at most startWaitSeconds for them.
     */
    public static LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        LDClient client = new LDClient();
        // Each call replaces the shared client, unlike the LaunchDarkly SDK, where a second init
        // returns the first client.
        instance = client;
        Thread loader = new Thread(() -> client.load(config, context), "LDClient");
        loader.start();
        try {
            if (startWaitSeconds > 0) {
                loader.join(TimeUnit.SECONDS.toMillis(startWaitSeconds));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return client;
    }

    public static LDClient get() throws LaunchDarklyException {
        if (instance == null) {
            throw new LaunchDarklyException("LDClient.get() was called before init()!");
        }
        return instance;
    }

    public boolean boolVariation(String flagKey, boolean defaultValue) {
        LDValue value = flags.get(flagKey);
        return value == null || !value.getType().equals(com.launchdarkly.sdk.LDValueType.BOOLEAN)
                ? defaultValue : value.booleanValue();
    }

    public Map<String, LDValue> allFlags() {
        return new java.util.HashMap<>(flags);
    }

    public void registerFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        flagListeners.computeIfAbsent(flagKey, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        List<FeatureFlagChangeListener> listeners = flagListeners.get(flagKey);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void registerAllFlagsListener(LDAllFlagsListener listener) {
        allFlagsListeners.add(listener);
    }

    public void unregisterAllFlagsListener(LDAllFlagsListener listener) {
        allFlagsListeners.remove(listener);
    }

    private void load(LDConfig config, LDContext context) {
        String url = LDConfig.FLAGS_URI + config.mobileKey + "?context=" + Uri.encode(context.getKey());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeoutMillis);
            try (InputStream in = connection.getInputStream()) {
                LDValue all = LDValue.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                List<String> changed = new ArrayList<>();
                for (String key : all.keys()) {
                    if (!Objects.equals(flags.put(key, all.get(key)), all.get(key))) {
                        changed.add(key);
                    }
                }
                for (String key : changed) {
                    // Listeners run on the loader thread, and they run before init returns only if
                    // the load ends within the wait.
                    for (FeatureFlagChangeListener listener : flagListeners.getOrDefault(key, List.of())) {
                        listener.onFeatureFlagChange(key);
                    }
                }
                if (!changed.isEmpty()) {
                    for (LDAllFlagsListener listener : allFlagsListeners) {
                        listener.onChange(changed);
                    }
                }
            }
        } catch (IOException e) {
            // unreachable flags service: every flag keeps its default
        }
    }
}
