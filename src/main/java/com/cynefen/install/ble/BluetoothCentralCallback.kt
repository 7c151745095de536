package com.cynefen.install.ble

import android.bluetooth.le.ScanResult

/**
 * What [BluetoothCentral] reports, on the thread of the handler it was given. Every method does
 * nothing unless overridden.
 */
abstract class BluetoothCentralCallback {
    open fun onDiscoveredPeripheral(peripheral: BluetoothPeripheral, scanResult: ScanResult) {}

    open fun onConnectedPeripheral(peripheral: BluetoothPeripheral) {}

    /**
     * The connection could not be made; status is the GATT status Android gave.
     */
    open fun onConnectionFailed(peripheral: BluetoothPeripheral, status: Int) {}

    /**
     * A connection that was up is gone, asked for or not; status is the GATT status Android gave.
     */
    open fun onDisconnectedPeripheral(peripheral: BluetoothPeripheral, status: Int) {}

    /**
     * state is one of BluetoothAdapter.STATE_OFF, STATE_TURNING_ON, STATE_ON, STATE_TURNING_OFF.
     */
    open fun onBluetoothAdapterStateChanged(state: Int) {}
}
