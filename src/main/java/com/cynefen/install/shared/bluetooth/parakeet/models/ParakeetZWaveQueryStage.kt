/*
 * Serializable data holder mapping snake_case JSON keys onto camelCase properties, with only plain
 * values.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing any key still decodes; type has no SerialName and
 * keeps its own key.
 */
@Serializable
data class ParakeetZWaveQueryStage(
    @SerialName("device_id")
    val deviceId: Int? = null,
    @SerialName("percent_done")
    val percentDone: Int? = null,
    @SerialName("stage_name")
    val stageName: String? = null,
    @SerialName("stage_step")
    val stageStep: Int? = null,
    val type: String? = null
)
