/*
 * Mutable device record: nullable name, description and type, an integer node_id and optional
 * metadata.
 */
package com.cynefen.install.models

data class GatewayDevice(
    var name: String?,
    var description: String?,
    var type: String?,
    var node_id: Int,
    var metadata: GatewayDeviceMetadata?
)
