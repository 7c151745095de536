package com.cynefen.sdk.ble.core;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * How a characteristic is written, with its BluetoothGattCharacteristic write type.
 */
public enum WriteType {
    WITH_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT),
    WITHOUT_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

    public final int value;

    WriteType(int value) {
        this.value = value;
    }
}
