/*
 * Serializable neighbor-cell signal readings, kept as strings; every field is null when absent.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.Serializable

@Serializable
data class ParakeetCellularSignalNeighbors(
    val rsrp: String? = null,
    val rsrq: String? = null,
    val rssi: String? = null,
    val sinr: String? = null,
)
