/*
 * Request body that links a gateway to a property within a company.
 */
package com.cynefen.install.models

data class AddGatewayToPropertyRequestBody(
    var property: Int?,
    var company: Int?
)
