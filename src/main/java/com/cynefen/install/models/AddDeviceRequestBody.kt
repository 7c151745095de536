/*
 * Request body that adds a gateway device to a company's properties; every field is nullable.
 */
package com.cynefen.install.models

data class AddDeviceRequestBody(
    var company_id: Int?,
    var property_ids: ArrayList<Int>?,
    var gateway_id: Int?,
    var device: GatewayDevice?,
    var installation_metadata: String?
)
