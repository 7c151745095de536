/*
 * Holds a node's identifying fields decoded with kotlinx.serialization; every field is nullable
 * and defaults to null, so keys missing from the input decode as null.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case keys map through SerialName, and nodeName is read from the node_type key;
 * manufacturerName and deviceType use their own property names as keys and are var, so they can be
 * set after decoding.
 */
@Serializable
data class ParakeetZWaveNodeInfo(
    val basic: Int? = null,
    @SerialName("device_id")
    val deviceId: Int? = null,
    val generic: Int? = null,
    @SerialName("manufacturer_id")
    val manufacturerId: String? = null,
    var manufacturerName: String? = null,
    @SerialName("node_type")
    val nodeName: String? = null,
    var deviceType: String? = null,
    @SerialName("product_id")
    val productId: String? = null,
    @SerialName("product_type")
    val productType: String? = null,
    val specific: Int? = null,
    val type: String? = null,
)
