package com.cynefen.sdk.onair.model

import com.cynefen.sdk.enums.DoorType
import com.cynefen.sdk.model.AccessPointPath

/**
 * Everything a Bluetooth exchange with one access point needs. A reader is accepted at any signal
 * strength unless isProximityRequired asks for it to be close.
 */
class CynefenSelectedAccessPoint(
    val accessPointPath: AccessPointPath,
    val doorType: DoorType?,
    val passCredentials: CynefenOnairPassCredentials,
    val isTwoFactorEnabled: Boolean,
    val timeFrame: Int,
    val readerUid: String?,
    val bleCredentials: String?,
    val deviceModelId: String,
    val isProximityRequired: Boolean
) {
    val minimumAllowedRssi: Int
        get() = if (isProximityRequired) -70 else -127
}
