package com.cynefen.sdk.onair.model

/**
 * OnAir's NoTour configuration for a control lock: its lock id, NoTour group ids and schedule.
 * It is handed to the lock as JSON and saved back to OnAir once the lock has taken it.
 */
data class CynefenControlLockConfigResponse(
    val controlLockId: Int = 0,
    val groupIds: List<String> = emptyList(),
    val schedule: CynefenAccessPointSchedule? = null
)
