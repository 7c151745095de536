package com.cynefen.sdk.enums;

/**
 * The stage an exchange with an access point reports: the last two states end it with a result.
 */
public enum AccessPointCommunicationState {
    AUTHENTICATE,
    CONNECTING,
    COMMUNICATING,
    SHOULD_CONTINUE,
    SUCCESS,
    FAILED
}
