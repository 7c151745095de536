/*
 * Lists the device kinds as serializable enum constants: each @SerialName fixes the string that
 * kotlinx.serialization writes and reads, and value holds that same string for use outside
 * serialization.
 */
package com.cynefen.install.shared.bluetooth.parakeet.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ParakeetDeviceType(val value: String) {
    @SerialName("lock")
    LOCK("lock"),

    @SerialName("lock_box")
    LOCK_BOX("lock_box"),

    @SerialName("thermostat")
    THERMOSTAT("thermostat"),

    @SerialName("garage_door")
    GARAGE_DOOR("garage_door"),

    /**
     * The wire string differs from the constant name here, so name and value are not
     * interchangeable for this constant.
     */
    @SerialName("temp_flood_sensor")
    FLOOD_SENSOR("temp_flood_sensor"),

    @SerialName("window_door_sensor")
    WINDOW_DOOR_SENSOR("window_door_sensor"),

    @SerialName("switch")
    SWITCH("switch"),

    @SerialName("repeater")
    REPEATER("repeater"),

    @SerialName("headcount")
    HEADCOUNT("headcount"),

    @SerialName("motion_sensor")
    MOTION_SENSOR("motion_sensor"),

    @SerialName("siren")
    SIREN("siren"),

    @SerialName("dimmer")
    DIMMER("dimmer"),

    /**
     * As with FLOOD_SENSOR, the wire string is not the constant name.
     */
    @SerialName("co_smoke_alarm")
    SMOKE_ALARM("co_smoke_alarm")
}
