package com.cynefen.sdk.onair.model

/**
 * A NoTour group that a control lock belongs to.
 */
data class CynefenControlLockGroup(
    val name: String = "",
    val noTourGroupId: String = ""
)
