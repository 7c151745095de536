/*
 * Reads the system location mode setting to tell callers whether location is switched on.
 */
package com.cynefen.sdk.ble.utils;

import android.content.Context;
import android.provider.Settings;

public class LocationUtils {
    /**
     * Whether location services are on (any mode but off).
     */
    @SuppressWarnings("deprecation")
    public static boolean isLocationEnabled(Context context) {
        // A missing setting falls back to LOCATION_MODE_OFF, so it reads as disabled.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
    }
}
