/*
 * Entry-point contract: init, which may throw CynefenSDKInitializationException, plus getters for
 * the device id and version.
 */
package com.cynefen.sdk.interfaces;

import android.content.Context;

import com.cynefen.sdk.CynefenSDKInitializationException;
import com.cynefen.sdk.model.CynefenConfiguration;

public interface ICynefenSDK {
    void init(Context context, CynefenConfiguration cynefenConfiguration) throws CynefenSDKInitializationException;

    String getDeviceId();

    String getVersion();
}
