/*
 * Reports paired-gateway lookups through a callback: success carries no data, and failure carries
 * a message and an error code.
 */
package com.cynefen.install.repositories;

public interface IPersistedDataRepository {
    void getPairedGateways(IOnGetPairedGateways listener);
    interface IOnGetPairedGateways {
        void onSuccess();
        void onFailed(String message, int errorCode);
    }
}
