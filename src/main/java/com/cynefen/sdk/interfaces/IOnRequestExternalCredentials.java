package com.cynefen.sdk.interfaces;

/**
 * Where a BLE exchange gets what the lock asks for from outside (the cloud), and where it hands
 * the lock's outcome back.
 */
public interface IOnRequestExternalCredentials {
    void requestCredentials(String communicationServiceType, String json, IOnExternalCredentialsReceivedListener onReceivedListener);

    void provideResponse(String communicationServiceType, String id, String json, IOnExternalCredentialsProcessedListener onProcessedListener);
}
