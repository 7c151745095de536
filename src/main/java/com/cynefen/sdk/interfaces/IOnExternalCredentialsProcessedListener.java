/*
 * Callback for provideResponse: processed, or failed with a CynefenError.
 */
package com.cynefen.sdk.interfaces;

import com.cynefen.sdk.model.CynefenError;

public interface IOnExternalCredentialsProcessedListener {
    void onProcessed();

    void onFailed(CynefenError cynefenError);
}
