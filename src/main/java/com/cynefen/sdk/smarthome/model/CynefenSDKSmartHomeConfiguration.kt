package com.cynefen.sdk.smarthome.model

/**
 * Where the smart-home cloud is, whether the SDK keeps its session, and whom it asks for a new
 * token (null: none).
 */
class CynefenSDKSmartHomeConfiguration(
    val baseUrl: String,
    val useSDKStorage: Boolean,
    val onRefreshToken: (String, String) -> String?
)
