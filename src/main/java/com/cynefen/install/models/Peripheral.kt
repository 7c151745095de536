/*
 * Bundles a name, rssi as a String, an optional ParakeetAccessPoint list and a
 * BluetoothPeripheral; isAssociated defaults to false.
 */
package com.cynefen.install.models

import com.cynefen.install.ble.BluetoothPeripheral
import com.cynefen.install.shared.bluetooth.parakeet.models.ParakeetAccessPoint

data class Peripheral(
    var name: String?,
    var rssi: String?,
    var accessPoints: List<ParakeetAccessPoint>?,
    var blePeripheral: BluetoothPeripheral?,
    var isAssociated: Boolean = false
)
