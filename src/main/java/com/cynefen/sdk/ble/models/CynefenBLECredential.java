/*
 * Holds one user's Bluetooth credential in final fields: the constructor stores its five arguments
 * as given and each getter returns one of them, with no null or range checks.
 */
package com.cynefen.sdk.ble.models;

import java.util.ArrayList;

/**
 * A user's Bluetooth credential and the readers it opens. A reader is accepted only with a
 * signal stronger than minimumAllowedRssi.
 */
public class CynefenBLECredential {
    private final String userId;
    private final String bleCredential;
    /**
     * The list is not copied: the caller's reference is kept and getAccessPoints returns it, so
     * later changes to that list show through here.
     */
    private final ArrayList<ReaderData> accessPoints;
    private final int timeFrame;
    private final int minimumAllowedRssi;

    public CynefenBLECredential(String userId, String bleCredential, ArrayList<ReaderData> accessPoints,
                                int timeFrame, int minimumAllowedRssi) {
        this.userId = userId;
        this.bleCredential = bleCredential;
        this.accessPoints = accessPoints;
        this.timeFrame = timeFrame;
        this.minimumAllowedRssi = minimumAllowedRssi;
    }

    public String getUserId() {
        return userId;
    }

    public String getBleCredential() {
        return bleCredential;
    }

    public ArrayList<ReaderData> getAccessPoints() {
        return accessPoints;
    }

    public int getTimeFrame() {
        return timeFrame;
    }

    public int getMinimumAllowedRssi() {
        return minimumAllowedRssi;
    }
}
