package com.cynefen.sdk.model

/**
 * Where an access point sits: its id, its site and the pass that grants it. Empty strings when
 * unknown.
 */
data class AccessPointPath(
    val accessPointId: String = "",
    val siteId: String = "",
    val passId: String = ""
)
