package com.cynefen.sdk.onair.model

import java.io.Serializable

/**
 * A site of the control-lock cloud and its access points.
 */
data class CynefenSite(
    val id: Int = 0,
    val siteName: String = "",
    val isDeviceRequiresUpdate: Boolean = false,
    val accessPoints: List<CynefenAccessPoint> = emptyList()
) : Serializable
