/*
 * Serializable connection description whose fields all default to null.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ParakeetConnectionInfo(
    @SerialName("interface")
    val connectionType: String? = null,
    val name: String? = null,
    val type: String? = null,
)
