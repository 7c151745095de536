/*
 * Checks whether the device has a connected network, through the context that CynefenSDK holds.
 */
package com.cynefen.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cynefen.sdk.CynefenSDK;

public class CynefenSDKUtils {
    /**
     * Whether the device has a connected network, as the SDK's context sees it.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        Context context = CynefenSDK.getInstance().getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing context, a missing ConnectivityManager or no active network each give false,
        // so calling this before CynefenSDK has a context returns false instead of throwing.
        return info != null && info.isConnected();
    }
}
