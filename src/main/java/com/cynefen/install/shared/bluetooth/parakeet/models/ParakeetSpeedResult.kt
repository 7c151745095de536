/*
 * Models one speed test result; every field is nullable and defaults to null, so absent keys
 * decode without error.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.Serializable

/**
 * Property names are the serialized keys, hence snake_case.
 */
@Serializable
data class ParakeetSpeedResult(
    val bytes_received: Int? = null,
    val bytes_sent: Int? = null,
    val client: ParakeetSpeedTestClient? = null,
    val download: Double? = null,
    val ping: Double? = null,
    val server: ParakeetSpeedTestServer? = null,
    val share: String? = null,
    val timestamp: String? = null,
    val upload: Double? = null
)
