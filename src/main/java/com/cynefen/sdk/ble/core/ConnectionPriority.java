package com.cynefen.sdk.ble.core;

import android.bluetooth.BluetoothGatt;

/**
 * A connection priority to ask of the link, with its BluetoothGatt value.
 */
public enum ConnectionPriority {
    HIGH(BluetoothGatt.CONNECTION_PRIORITY_HIGH);

    public final int value;

    ConnectionPriority(int value) {
        this.value = value;
    }
}
