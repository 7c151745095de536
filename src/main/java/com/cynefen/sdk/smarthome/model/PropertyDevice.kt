/*
 * A device's serial number, firmware version and product; Gson writes and reads these fields under
 * exactly these names.
 */
package com.cynefen.sdk.smarthome.model

data class PropertyDevice(
    val serial_num: String?,
    val firmware_version: String?,
    val product: String?
)
