package com.cynefen.sdk.ble;

public class BleConstants {
    /**
     * The time frame given to a BLE credential when its pass sets none (0), in seconds.
     */
    public static final int DEFAULT_BLE_AUTH_TIME_FRAME = 60;
}
