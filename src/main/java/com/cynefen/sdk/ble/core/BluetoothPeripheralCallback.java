package com.cynefen.sdk.ble.core;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * What a connected BluetoothPeripheral reports, on the manager's handler. onCharacteristicUpdate
 * carries both read results and notifications.
 */
public interface BluetoothPeripheralCallback {
    void onServicesDiscovered(BluetoothPeripheral peripheral);

    void onNotificationStateUpdate(BluetoothPeripheral peripheral, BluetoothGattCharacteristic characteristic, GattStatus status);

    void onCharacteristicWrite(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status);

    void onCharacteristicUpdate(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status);
}
