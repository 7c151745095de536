package com.cynefen.sdk.ble.enums;

/**
 * The role of a lock characteristic in CynefenBLE's map: LISTEN ones notify the phone, WRITE ones
 * take what the phone sends.
 */
public enum CharacteristicType {
    LISTEN,
    WRITE
}
