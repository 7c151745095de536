/*
 * Outcome of authenticate: success, or a CynefenError such as -1102.
 */
package com.cynefen.sdk.localauthentication.interfaces;

import com.cynefen.sdk.model.CynefenError;

public interface IOnAuthenticationListener {
    void onSuccess();

    void onFailed(CynefenError error);
}
