/*
 * Holds one process-wide SDK object that checks and keeps the configuration and application
 * context, prepares CynefenSharedPreferences, and issues a device id stored there. init must
 * succeed before any component that reads getContext can be used; CynefenSDKConfigure, for one,
 * refuses to construct while the context is null. getDeviceId reads and writes through the
 * preferences that init builds.
 */
package com.cynefen.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.cynefen.sdk.interfaces.ICynefenSDK;
import com.cynefen.sdk.model.CynefenConfiguration;

import java.util.UUID;

public class CynefenSDK implements ICynefenSDK {
    /**
     * volatile and the second null check under LOCK let getInstance skip locking once the instance
     * is set while still creating only one instance.
     */
    private static volatile CynefenSDK instance = null;
    private static final Object LOCK = new Object();

    private CynefenConfiguration cynefenConfiguration;
    private static Context sContext;

    public CynefenConfiguration getCynefenConfiguration() {
        return cynefenConfiguration;
    }

    public Context getContext() {
        return sContext;
    }

    private CynefenSDK() {
    }

    public static CynefenSDK getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new CynefenSDK();
                }
            }
        }

        return instance;
    }

    /**
     * A null context or configuration, or a null or empty clientId or clientSecret, throws before
     * anything is stored, so values from an earlier successful init stay in place.
     */
    @Override
    public void init(final Context context, final CynefenConfiguration cynefenConfiguration) throws CynefenSDKInitializationException {
        if (context == null) {
            throw new CynefenSDKInitializationException("CynefenSDK init failed. Missing application context");
        }

        if (cynefenConfiguration == null) {
            throw new CynefenSDKInitializationException("CynefenSDK init failed. SDK not configured");
        }

        if (cynefenConfiguration.getClientId() == null || cynefenConfiguration.getClientId().isEmpty()) {
            throw new CynefenSDKInitializationException("CynefenSDK init failed. Missing Cynefen clientId");
        }

        if (cynefenConfiguration.getClientSecret() == null || cynefenConfiguration.getClientSecret().isEmpty()) {
            throw new CynefenSDKInitializationException("CynefenSDK init failed. Missing Cynefen clientSecret");
        }

        this.cynefenConfiguration = cynefenConfiguration;
        // Only the application context is kept, in a static field that every caller of getContext
        // reads.
        sContext = context.getApplicationContext();

        new CynefenSharedPreferences.Builder()
                .setContext(context)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(context.getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
    }

    @Override
    public String getDeviceId() {
        String deviceId = CynefenSharedPreferences.getString(Constants.KEY_DEVICE_ID, "");

        // A missing or empty stored id is replaced by a random UUID with its hyphens removed, 32
        // hex characters, and saved so later calls return the same value.
        if (TextUtils.isEmpty(deviceId)) {
            UUID uuid = UUID.randomUUID();
            deviceId = uuid.toString().replaceAll("-", "");

            CynefenSharedPreferences.putString(Constants.KEY_DEVICE_ID, deviceId);
        }

        return deviceId;
    }

    @Override
    public String getVersion() {
        return "v1.18.0";
    }
}
