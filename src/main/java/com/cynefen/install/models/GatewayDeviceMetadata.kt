/*
 * Mutable, all-nullable strings naming a device's manufacturer, product, and generic and specific
 * types.
 */
package com.cynefen.install.models

data class GatewayDeviceMetadata
(
    var manufacturer_name: String?,
    var manufacturer_id: String?,
    var product_id: String?,
    var product_type: String?,
    var generic_type: String?,
    var specific_type: String?,
)
