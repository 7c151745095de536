/*
 * Serializable access point record; fields missing from decoded input default to false for active
 * and null otherwise.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.Serializable

@Serializable
data class ParakeetAccessPoint(
    val active: Boolean? = false,
    val freq: Int? = null,
    var signal: Byte? = null,
    var ssid: String? = null,
)
