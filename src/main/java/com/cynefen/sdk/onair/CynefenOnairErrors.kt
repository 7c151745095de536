package com.cynefen.sdk.onair

import com.cynefen.sdk.model.CynefenError

/**
 * Failures of the control-lock cloud calls, in the -3000 block.
 */
object CynefenOnairErrors {
    /** The cloud could not be reached; the app shows its network error for this text. */
    @JvmStatic
    fun getOnAirServerCallFailed() = CynefenError("The SDK requires an internet connection", -3001)

    @JvmStatic
    fun getOnAirAuthenticationMissingData() = CynefenError("Authentication data is missing", -3002)

    /** The access token expired and could not be refreshed; the app shows its session-expired dialog for this text. */
    @JvmStatic
    fun getOnAirAccessTokenExpired() = CynefenError("Access token expired", -3003)
}
