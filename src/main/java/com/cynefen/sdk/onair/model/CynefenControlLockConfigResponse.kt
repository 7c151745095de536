package com.cynefen.sdk.onair.model

/**
 * OnAir's NoTour configuration for a control lock, handed to the lock as JSON and saved back to
 * OnAir once the lock has taken it.
 */
data class CynefenControlLockConfigResponse(
    val controlLockId: Int = 0,
    val noTourGroupIds: List<String> = emptyList(),
    val tempKey: String? = null
)
