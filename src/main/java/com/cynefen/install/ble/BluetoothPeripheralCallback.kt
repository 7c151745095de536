package com.cynefen.install.ble

import android.bluetooth.BluetoothGattCharacteristic

/**
 * What a connected [BluetoothPeripheral] reports, on the central's handler thread. status is a
 * GATT status (BluetoothGatt.GATT_SUCCESS or an error). Every method does nothing unless overridden.
 */
abstract class BluetoothPeripheralCallback {
    open fun onServicesDiscovered(peripheral: BluetoothPeripheral) {}

    open fun onNotificationStateUpdate(
        peripheral: BluetoothPeripheral,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {}

    /**
     * value is what was written.
     */
    open fun onCharacteristicWrite(
        peripheral: BluetoothPeripheral,
        value: ByteArray,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {}

    /**
     * A read's result or a notification.
     */
    open fun onCharacteristicUpdate(
        peripheral: BluetoothPeripheral,
        value: ByteArray,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {}
}
