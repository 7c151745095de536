/*
 * Maps interface names to network types, with each serial name equal to the constant's value.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ParakeetNetworkType(val value: String) {
    /**
     * An empty name decodes as NONE.
     */
    @SerialName("")
    NONE(""),

    @SerialName("ppp0")
    CELLULAR("ppp0"),

    @SerialName("wlan0")
    WIFI("wlan0"),

    @SerialName("eth0")
    ETHERNET("eth0"),
}
