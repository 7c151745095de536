/*
 * Static factories that each build a new CynefenError with a fixed message and one code from -1001
 * to -1006, so callers can tell setup, local-storage, network and permission-to-continue failures
 * apart by code.
 */
package com.cynefen.sdk;

import com.cynefen.sdk.model.CynefenError;

/**
 * The SDK's own failures, in the -1000 block.
 */
public class CynefenErrors {
    public static CynefenError getSdkNotInitialized() {
        // Code -1001 is also produced by CynefenSDKAccess when the OnAir repository reports an
        // initialization failure, with that exception's message instead of this one.
        return new CynefenError("CynefenSDK was not initialized. Please call CynefenSDK.getInstance().init()", -1001);
    }

    public static CynefenError getSdkNoPassesFoundInLocalStorage() {
        return new CynefenError("No passes found in local storage", -1002);
    }

    public static CynefenError getSdkAccessPointNotFoundInLocalStorage() {
        return new CynefenError("Access point not found in local storage", -1003);
    }

    public static CynefenError getSdkAccessPointMissingDoorType() {
        return new CynefenError("The access point has no door type", -1004);
    }

    public static CynefenError getSdkRequiresNetworkConnection() {
        return new CynefenError("The SDK requires an internet connection", -1005);
    }

    public static CynefenError getSdkNotAllowedToContinue() {
        return new CynefenError("Not allowed to continue", -1006);
    }
}
