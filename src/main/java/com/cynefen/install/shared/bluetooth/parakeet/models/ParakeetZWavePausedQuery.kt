/*
 * Models a record that kotlinx.serialization converts to and from JSON, mapping snake_case keys
 * onto nullable Kotlin properties.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input lacking any key still decodes; requested and type use
 * their property names as keys.
 */
@Serializable
data class ParakeetZWavePausedQuery(
    @SerialName("average_rssi")
    val averageRssi: Int? = null,
    @SerialName("device_id")
    val deviceId: Int? = null,
    val requested: Int? = null,
    @SerialName("send_fails")
    val sendFails: Int? = null,
    @SerialName("stage_name")
    val stageName: String? = null,
    val type: String? = null,
)
