/*
 * The smart-home sign-in answer as Gson reads it: the session token, plus a second token taken
 * from the firebase_token field.
 */
package com.cynefen.sdk.smarthome.model

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    val token: String?,
    @SerializedName("firebase_token") val firebaseToken: String?
)
