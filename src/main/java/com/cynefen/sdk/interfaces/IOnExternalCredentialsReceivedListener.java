/*
 * Callback for requestCredentials: the received JSON, or a CynefenError.
 */
package com.cynefen.sdk.interfaces;

import com.cynefen.sdk.model.CynefenError;

public interface IOnExternalCredentialsReceivedListener {
    void onReceived(String json);

    void onFailed(CynefenError cynefenError);
}
