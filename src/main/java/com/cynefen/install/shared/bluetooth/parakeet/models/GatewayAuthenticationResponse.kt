/*
 * Serializable holder of three optional strings; any field absent from decoded input stays null.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.Serializable

@Serializable
data class GatewayAuthenticationResponse(
        val iv: String? = null,
        val key: String? = null,
        val type: String? = null,
)
