/*
 * Response to adding a gateway to a property, carrying an optional message.
 */
package com.cynefen.install.models

data class AddGatewayToPropertyResponse(
    var message: String?
)
