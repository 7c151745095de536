package com.cynefen.sdk.onair.model

import com.cynefen.sdk.enums.DoorType
import java.io.Serializable

/**
 * An access point (door) of a site. A control lock has a controlLockId other than 0 once NoTour
 * is configured on it.
 */
data class CynefenAccessPoint(
    val id: String = "",
    val name: String = "",
    val type: String = "",
    val isDeviceRequiresUpdate: Boolean = false,
    val controlLockId: Int = 0,
    val controlLockSerialNumber: String? = null,
    val controlLockDeviceType: String = "",
    val controlLockGroups: List<CynefenControlLockGroup> = emptyList(),
    val isTwoFactorEnabled: Boolean = false,
    val doorType: DoorType? = null,
    val bluetoothReader: BluetoothReader? = null
) : Serializable {
    /**
     * The Bluetooth reader that guards the door.
     */
    data class BluetoothReader(val readerUid: String = "") : Serializable
}
