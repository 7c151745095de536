package com.cynefen.sdk.onair.model

/**
 * A pass kept in the SDK's storage: the sites it opens, its Bluetooth credential and the
 * authentication time frame (0 means the default).
 */
class CynefenOnairPass(
    val passId: String,
    val sites: List<CynefenSite>,
    val bleAuthTimeFrame: Int,
    val cynefenOnairPassCredentials: CynefenOnairPassCredentials?,
    val bleCredential: String?
)
