/*
 * Gson maps snake_case keys onto camelCase properties; all four fields are nullable, and expiresIn
 * is kept as a String.
 */
package com.cynefen.install.models

import com.google.gson.annotations.SerializedName

data class RetrieveM2MTokenResponse(
    @SerializedName("access_token") val accessToken: String?,
    val scope: String?,
    @SerializedName("expires_in") val expiresIn: String?,
    @SerializedName("token_type") val tokenType: String?
)
