package com.cynefen.sdk;

/**
 * Thrown when the SDK is used before, or without what, its init needs.
 */
public class CynefenSDKInitializationException extends Exception {
    public CynefenSDKInitializationException(String message) {
        super(message);
    }
}
