/*
 * Gson maps each JSON key to its property through SerializedName, so the alt_id key fills altId;
 * every field may be null.
 */
package com.cynefen.install.models

import com.google.gson.annotations.SerializedName

data class Integration(
    @SerializedName("id")
    val id: String?,
    @SerializedName("alt_id")
    val altId: String?,
    @SerializedName("integration")
    val integration: String?,
    @SerializedName("data")
    val data: ArrayList<IntegrationData>?,
    @SerializedName("model")
    val model: String?
)
