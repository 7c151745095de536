/*
 * Serializable record of one server's host, URL, name, sponsor, country, coordinates and latency,
 * passed around as data without behaviour.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding succeeds when any key is absent.
 */
@Serializable
data class ParakeetSpeedTestServer(
    val cc: String? = null,
    val country: String? = null,
    val d: Float? = null,
    val host: String? = null,
    val id: Int? = null,
    val lat: Float? = null,
    val latency: Float? = null,
    val lon: Float? = null,
    val name: String? = null,
    val sponsor: String? = null,
    val url: String? = null
)
