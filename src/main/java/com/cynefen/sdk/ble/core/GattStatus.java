/*
 * Collapses every raw BluetoothGatt status into two outcomes: only GATT_SUCCESS maps to SUCCESS.
 */
package com.cynefen.sdk.ble.core;

import android.bluetooth.BluetoothGatt;

/**
 * Whether a GATT operation succeeded.
 */
public enum GattStatus {
    SUCCESS,
    FAILURE;

    static GattStatus of(int status) {
        return status == BluetoothGatt.GATT_SUCCESS ? SUCCESS : FAILURE;
    }
}
