/*
 * Holds one cellular signal report for kotlinx.serialization; every field has a default, so keys
 * missing from the input decode without error.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.Serializable

/**
 * Only isCellularSignalFound is mutable, and it defaults to false rather than null.
 */
@Serializable
data class ParakeetCellularSignal(
    val neighbors: ArrayList<ParakeetCellularSignalNeighbors>? = null,
    val op: String? = null,
    val reg: Int? = null,
    val rsrp: String? = null,
    val rsrq: String? = null,
    val rssi: String? = null,
    val signal: String? = null,
    val sinr: String? = null,
    val type: String? = null,
    var isCellularSignalFound: Boolean? = false
)
