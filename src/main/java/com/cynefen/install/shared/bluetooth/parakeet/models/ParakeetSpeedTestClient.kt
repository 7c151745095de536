/*
 * Describes the client side of a speed test as nullable values, each defaulting to null when
 * absent from the input.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.Serializable

/**
 * The generated serializer matches keys to these property names exactly, so input keys must be
 * spelled as written here.
 */
@Serializable
data class ParakeetSpeedTestClient(
    val country: String? = null,
    val ip: String? = null,
    val isp: String? = null,
    val ispdlavg: Float? = null,
    val isprating: Float? = null,
    val ispulavg: Float? = null,
    val lat: Float? = null,
    val loggedin: Float? = null,
    val lon: Float? = null,
    val rating: Float? = null
)
