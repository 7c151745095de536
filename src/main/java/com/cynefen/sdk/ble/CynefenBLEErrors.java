/*
 * Static factories that each return a new CynefenError with a fixed English message and a code in
 * the -2000 block. The codes cover general and adapter failures, location and permission problems,
 * missing parts of a credential, denial and disconnection. getBleErrorWithDescription is the one
 * factory that takes its message from the caller.
 */
package com.cynefen.sdk.ble;

import com.cynefen.sdk.model.CynefenError;

/**
 * The SDK's Bluetooth failures, in the -2000 block.
 */
public class CynefenBLEErrors {
    public static CynefenError getBleUnknownError() {
        // This code is shared with getBleErrorWithDescription, so -2000 alone does not tell an
        // unknown error from one the lock described; only the message does.
        return new CynefenError("Unknown Bluetooth error", -2000);
    }

    public static CynefenError getBleDisabledOnDevice() {
        return new CynefenError("Bluetooth is turned off on this device", -2001);
    }

    public static CynefenError getBleConnectionManagerFailedToInitialize() {
        return new CynefenError("The Bluetooth connection manager failed to start", -2002);
    }

    public static CynefenError getBleFailedTransmission() {
        return new CynefenError("The exchange with the lock failed", -2003);
    }

    public static CynefenError getBleAccessDenied() {
        return new CynefenError("The lock denied access", -2004);
    }

    public static CynefenError getBleAuthenticationTimedOut() {
        return new CynefenError("No lock answered in time. Move closer to the lock and try again", -2005);
    }

    public static CynefenError getBleLocationPermissionNotGranted() {
        // Location has separate codes for a permission not granted (-2006) and the setting being
        // off (-2007), so callers can tell which one the user must change.
        return new CynefenError("Location permission is required for Bluetooth", -2006);
    }

    public static CynefenError getBleLocationDisabledOnDevice() {
        return new CynefenError("Location is turned off on this device", -2007);
    }

    public static CynefenError getBleConnectionMissingCynefenBleCredential() {
        // Codes -2008 to -2011 name which part was absent: the whole credential, the user id, the
        // access point or its Bluetooth credentials.
        return new CynefenError("Missing Bluetooth credential", -2008);
    }

    public static CynefenError getBleConnectionMissingUserId() {
        return new CynefenError("Missing user id", -2009);
    }

    public static CynefenError getBleConnectionMissingAccessPoint() {
        return new CynefenError("Missing access point", -2010);
    }

    public static CynefenError getBleConnectionMissingBleCredentials() {
        return new CynefenError("Missing Bluetooth credentials", -2011);
    }

    public static CynefenError getBleDeviceDisconnected() {
        return new CynefenError("The lock disconnected", -2012);
    }

    public static CynefenError getBleBluetoothPermissionNotGranted() {
        return new CynefenError("Bluetooth permissions are required", -2015);
    }

    /**
     * A failure the lock described; the description is the message.
     */
    public static CynefenError getBleErrorWithDescription(String description) {
        return new CynefenError(description, -2000);
    }
}
