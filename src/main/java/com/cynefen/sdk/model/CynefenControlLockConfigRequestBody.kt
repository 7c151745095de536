package com.cynefen.sdk.model

/**
 * A control lock's request for its NoTour configuration, as the lock sends it (JSON) and as
 * OnAir's control-lock/config endpoint takes it. resetTempKey asks OnAir for a new temporary key.
 */
data class CynefenControlLockConfigRequestBody(
    var serialNumber: String? = null,
    var deviceType: String? = null,
    var resetTempKey: Boolean = false
)
