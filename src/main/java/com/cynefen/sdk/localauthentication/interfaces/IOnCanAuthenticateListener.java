/*
 * Outcome of canAuthenticate: BiometricResult.SUCCESS when biometrics can be used, otherwise a
 * CynefenError with its code.
 */
package com.cynefen.sdk.localauthentication.interfaces;

import com.cynefen.sdk.localauthentication.enums.BiometricResult;
import com.cynefen.sdk.model.CynefenError;

public interface IOnCanAuthenticateListener {
    void onSuccess(BiometricResult biometricResult);

    void onFailed(CynefenError error);
}
