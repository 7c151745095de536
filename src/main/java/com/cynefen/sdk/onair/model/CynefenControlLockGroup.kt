package com.cynefen.sdk.onair.model

import java.io.Serializable

/**
 * A NoTour group that a control lock belongs to.
 */
data class CynefenControlLockGroup(
    val name: String = "",
    val noTourGroupId: String = ""
) : Serializable
