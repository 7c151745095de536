package com.cynefen.sdk.ble.models;

/**
 * The credentials an Allegion lock transaction starts with, as JSON (Gson): this phone's SDK
 * device id, the credential version, the lock's model and whether it is a production lock.
 */
public class AllegionCredentials {
    private final String deviceId;
    private final String version;
    private final String modelId;
    private final boolean isProd;
    private final boolean isMobile;

    public AllegionCredentials(String deviceId, String version, String modelId, boolean isProd, boolean isMobile) {
        this.deviceId = deviceId;
        this.version = version;
        this.modelId = modelId;
        this.isProd = isProd;
        this.isMobile = isMobile;
    }
}
