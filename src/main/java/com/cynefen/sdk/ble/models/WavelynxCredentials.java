package com.cynefen.sdk.ble.models;

/**
 * The credentials a Wavelynx reader transaction starts with, as JSON (Gson).
 */
public class WavelynxCredentials {
    private final String userId;
    private final String accessPointId;
    private final String bleCredential;
    private final int timeFrame;

    public WavelynxCredentials(String userId, String accessPointId, String bleCredential, int timeFrame) {
        this.userId = userId;
        this.accessPointId = accessPointId;
        this.bleCredential = bleCredential;
        this.timeFrame = timeFrame;
    }
}
