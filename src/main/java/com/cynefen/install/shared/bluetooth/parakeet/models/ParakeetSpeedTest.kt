/*
 * Pairs a speed test's status with its optional result for kotlinx.serialization.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status uses the key "message", and a missing result decodes as null.
 */
@Serializable
data class ParakeetSpeedTest(
    @SerialName("message")
    val status: ParakeetTestStatus,
    val result: ParakeetSpeedResult? = null,
)
