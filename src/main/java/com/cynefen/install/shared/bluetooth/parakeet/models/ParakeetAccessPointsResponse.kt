/*
 * Carries a serializable access point list and type string, either possibly null.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.Serializable

@Serializable
data class ParakeetAccessPointsResponse(
    val networks: Array<ParakeetAccessPoint>? = null,
    val type: String? = null
)
