/*
 * Serializable message-and-type response whose two fields decode as null when absent from input.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.Serializable

@Serializable
data class ParakeetAccessPointConfigurationStatusResponse(
    val message: String? = null,
    val type: String? = null,
)
