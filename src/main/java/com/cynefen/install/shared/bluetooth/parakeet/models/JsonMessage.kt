/*
 * Serializable holder of one type string, empty when absent from input.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.Serializable

@Serializable
data class JsonMessage(
    val type: String = "",
)
