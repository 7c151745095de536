package com.cynefen.sdk.localauthentication.enums;

/**
 * What canAuthenticate found: the device can prompt for biometrics.
 */
public enum BiometricResult {
    SUCCESS
}
