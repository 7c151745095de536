/*
 * Pairs an access point with credentials and renders them once, at construction, as a
 * set_wifi_credentials JSON command, so later changes to the mutable properties leave jsonString
 * unchanged. Equality compares username, password and the access point's data-class fields, never
 * the JSON text.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

class ParakeetAccessPointConfiguration(
    var parakeetAccessPoint: ParakeetAccessPoint,
    var username: String?,
    var password: String?,
) {
    var jsonString: String

    init {
        // Backslashes are doubled before quotes are escaped, so an ssid a"b becomes a\"b without
        // the added backslash being doubled again.
        jsonString = "{" +
            "\"action\":\"set_wifi_credentials\"," +
            "\"username\":\"" + jsonEscape(username) + "\"" +
            ",\"password\":\"" + jsonEscape(password) + "\"" +
            ",\"ssid\":\"" + jsonEscape(parakeetAccessPoint.ssid) + "\"" +
            "}"
    }

    // Escapes backslashes and quotes so values cannot break out of their JSON string
    private fun jsonEscape(value: String?): String? =
        value?.replace("\\", "\\\\")?.replace("\"", "\\\"")

    override fun equals(other: Any?): Boolean {
        if (other !is ParakeetAccessPointConfiguration) {
            return false
        }

        return this.username == other.username &&
            this.password == other.password &&
            this.parakeetAccessPoint == other.parakeetAccessPoint
    }
}
