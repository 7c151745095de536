/*
 * Holds one scanned lock's name, address, reader UUID and signal strength.
 */
package com.cynefen.install.models

data class DiscoveredSmartLock(
    var name: String,
    var address: String,
    var readerUuid: String,
    var rssi: Int,
)
