package com.cynefen.sdk.onair

import android.util.Base64

object CynefenOnair {
    /**
     * The JSON of a JWT's payload (its second part, base64url), not verified.
     */
    @JvmStatic
    fun decodeJWTToken(jwt: String): String =
        String(Base64.decode(jwt.split(".")[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))
}
