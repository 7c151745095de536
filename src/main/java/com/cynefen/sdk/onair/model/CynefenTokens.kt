package com.cynefen.sdk.onair.model

/**
 * The control-lock cloud's tokens that each call sends; the access token is replaced when the
 * SDK refreshes it.
 */
class CynefenTokens(var accessToken: String?, var refreshToken: String?)
