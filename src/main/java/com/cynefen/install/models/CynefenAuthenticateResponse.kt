package com.cynefen.install.models

import com.google.gson.annotations.SerializedName

/**
 * The control-lock cloud's OAuth token response.
 */
data class CynefenAuthenticateResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("refresh_token") val refreshToken: String?
)
