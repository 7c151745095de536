/*
 * Maps one gateway record from JSON: Gson fills each field from the snake_case key named in its
 * SerializedName annotation. Every field is nullable except the three status flags and
 * isDiscovered.
 */
package com.cynefen.install.models

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * The JSON key "interface" lands in connectionType, and "meid" lands in meId. isDiscovered has no
 * SerializedName and defaults to false.
 */
data class Gateway(
    @SerializedName("id") val id: Int?,
    @SerializedName("meid") val meId: String?,
    @SerializedName("serial_num") val serialNum: String?,
    @SerializedName("company") val company: String?,
    @SerializedName("property") val property: String?,
    @SerializedName("company_id") val companyId: Int?,
    @SerializedName("property_id") val propertyId: Int?,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("is_booting") val isBooting: Boolean,
    @SerializedName("is_noisy") val isNoisy: Boolean,
    @SerializedName("sound_sensitivity") val soundSensitivity: String?,
    @SerializedName("interface") val connectionType: String?,
    @SerializedName("version") val version: String?,
    @SerializedName("ozw_version") val ozwVersion: String?,
    @SerializedName("public_ip_address") val publicIpAddress: String?,
    @SerializedName("integrations") val integrations: ArrayList<Integration>?,
    var isDiscovered: Boolean = false
)
