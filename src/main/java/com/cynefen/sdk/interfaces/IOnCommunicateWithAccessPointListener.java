package com.cynefen.sdk.interfaces;

import com.cynefen.sdk.model.CynefenResult;

/**
 * Hears each stage and the final result of an exchange with an access point.
 */
public interface IOnCommunicateWithAccessPointListener {
    void onResult(CynefenResult result);
}
