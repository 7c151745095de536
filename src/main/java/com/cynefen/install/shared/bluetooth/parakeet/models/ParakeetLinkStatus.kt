/*
 * Models a link report decoded with kotlinx.serialization.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only "interface" is required, since connectionType has no default; missing string fields become
 * null.
 */
@Serializable
data class ParakeetLinkStatus(
    val cellular: String? = null,
    val ethernet: String? = null,
    val wifi: String? = null,
    @SerialName("interface")
    var connectionType: ParakeetNetworkType,
    val type: String? = null,
)
