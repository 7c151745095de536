package com.cynefen.sdk.ble.enums;

/**
 * What a CynefenBLE message asks of the phone: a GATT operation, a relay to the cloud, a delayed
 * nudge, or the end of the exchange.
 */
public enum OperationType {
    WRITE_WITHOUT_RESPONSE,
    WRITE,
    READ,
    REQUEST_EXTERNAL_CREDENTIALS,
    NOTIFY_ME,
    SUCCESS,
    SUCCESS_WITH_RESPONSE,
    FAILED_WITH_RESPONSE,
    FAILED
}
