/*
 * Holds gateway details decoded from snake_case keys; every field is nullable with a null default,
 * so decoding still succeeds when any key is absent.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParakeetGatewayInfo(
    @SerialName("gateway_id") val gatewayId: String? = null,
    @SerialName("hardware_version") val hardwareVersion: String? = null,
    @SerialName("os_version") val osVersion: String? = null,
    @SerialName("software_version") val softwareVersion: String? = null,
    val type: String? = null
)
