package com.cynefen.sdk.onair.model

/**
 * Who holds a pass: the administrator's user id and the tokens its cloud calls use.
 */
class CynefenOnairPassCredentials(val userId: String, val tokens: CynefenTokens?)
