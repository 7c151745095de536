package com.cynefen.sdk.ble.core;

/**
 * The status code that came with a connection change.
 */
public final class HciStatus {
    public final int value;

    HciStatus(int value) {
        this.value = value;
    }
}
