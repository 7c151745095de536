/*
 * Carries one nullable id, which Gson reads from the JSON key id.
 */
package com.cynefen.install.models

import com.google.gson.annotations.SerializedName

data class IntegrationData(
    @SerializedName("id")
    val id: String?
)
