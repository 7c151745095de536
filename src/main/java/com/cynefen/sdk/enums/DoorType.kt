package com.cynefen.sdk.enums

/**
 * How an access point is opened: an Allegion control lock, the cloud, or a Wavelynx reader.
 */
enum class DoorType {
    ALLEGION,
    INTERNET,
    WAVELYNX
}
