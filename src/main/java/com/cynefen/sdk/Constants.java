/*
 * Holds the string keys under which SDK values such as the device id, smart-home tokens, passes,
 * last unlock request and monitored regions are stored.
 */
package com.cynefen.sdk;

public class Constants {
    /**
     * Key for the device id that CynefenSDK.getDeviceId reads from and writes to
     * CynefenSharedPreferences.
     */
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    public static final String SMART_HOME_AUTH_TOKEN = "SMART_HOME_AUTH_TOKEN";
    public static final String SMART_HOME_REFRESH_TOKEN = "SMART_HOME_REFRESH_TOKEN";
    public static final String SMART_HOME_TOKEN_EXPIRATION = "SMART_HOME_TOKEN_EXPIRATION";
    public static final String SMART_HOME_FIREBASE_TOKEN = "SMART_HOME_FIREBASE_TOKEN";
    public static final String KEY_PASSES = "KEY_PASSES";
    public static final String EU_KEY_PASSES = "EU_KEY_PASSES";
    public static final String KEY_LAST_UNLOCK_REQUEST = "KEY_LAST_UNLOCK_REQUEST";
    public static final String MONITORED_REGIONS_KEY = "MONITORED_REGIONS_KEY";
}
