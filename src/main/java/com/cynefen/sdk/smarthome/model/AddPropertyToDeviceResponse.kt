/*
 * The smart-home cloud's answer when a device joins a property: just its message text, which may
 * be absent.
 */
package com.cynefen.sdk.smarthome.model

data class AddPropertyToDeviceResponse(val message: String?)
