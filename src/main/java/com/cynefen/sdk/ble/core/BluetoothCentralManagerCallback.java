package com.cynefen.sdk.ble.core;

import android.bluetooth.le.ScanResult;

/**
 * What BluetoothCentralManager reports, on its handler: peripherals found while scanning and the
 * state of connections.
 */
public interface BluetoothCentralManagerCallback {
    void onConnectedPeripheral(BluetoothPeripheral peripheral);

    void onConnectionFailed(BluetoothPeripheral peripheral, HciStatus status);

    void onDisconnectedPeripheral(BluetoothPeripheral peripheral, HciStatus status);

    void onDiscoveredPeripheral(BluetoothPeripheral peripheral, ScanResult scanResult);

    void onBluetoothAdapterStateChanged(int state);
}
